package app.imageload;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import app.fetch.StreamModelLoader;
import app.message.parse.ContextModelLoader;
import app.network.image.PaddingHeaderInterceptor;

import okhttp3.OkHttpClient;

/**
 * One class serves several loaders: resourceType picks which ModelLoader build returns and what
 * context holds, a Context for types 0 to 5 and an OkHttpClient for 6.
 */
public final class ResourceLoaderFactory implements ModelLoaderFactory, ResourceDataOpener {

    public final int resourceType;

    public final Object context;

    public ResourceLoaderFactory(Context context, int resourceType) {
        this.resourceType = resourceType;
        this.context = context;
    }

    public ResourceLoaderFactory(Context context) {
        super();
        this.resourceType = 5;
        // Type 5 keeps the application context, not the one passed in, so the loader does not hold
        // on to an activity.
        this.context = context.getApplicationContext();
    }

    public ResourceLoaderFactory() {
        this.resourceType = 6;
        // Type 6 builds its own OkHttpClient with a PaddingHeaderInterceptor added before the client
        // is created.
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        PaddingHeaderInterceptor interceptor = new PaddingHeaderInterceptor();
        client.interceptors().add(interceptor);
        this.context = client.build();
    }

    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        int resourceType = this.resourceType;
        Object context = this.context;
        // Type 5 casts context to Context and any other value casts it to OkHttpClient, so a
        // mismatched constructor throws ClassCastException here.
        switch (resourceType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // Glide 4.14's own resource loaders (ResourceLoaderFactoryLibraryRoles), which
                // Glide 4.12 lacks; nothing in the app builds these kinds.
                throw new UnsupportedOperationException("kind " + resourceType + ": Glide 4.14 resource loader internal");
            case 5:
                return new ContextModelLoader((Context) context);
            default:
                return new StreamModelLoader((OkHttpClient) context);
        }
    }

    public final void teardown() {
    }
}
