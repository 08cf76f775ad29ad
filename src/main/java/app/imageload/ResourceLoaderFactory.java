package app.imageload;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceUriLoader;

import app.common.HttpClient;
import app.common.HttpClientBuilder;
import app.fetch.StreamModelLoader;
import app.message.parse.ContextModelLoader;
import app.network.image.PaddingHeaderInterceptor;

import java.io.InputStream;

/**
 * One class serves several loaders: resourceType picks which ModelLoader build returns and what
 * context holds, a Context for types 0 to 5 and an HttpClient for 6.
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
        // Type 6 builds its own HttpClient with a PaddingHeaderInterceptor added before the client
        // is created.
        HttpClientBuilder client = new HttpClientBuilder();
        PaddingHeaderInterceptor interceptor = new PaddingHeaderInterceptor();
        client.interceptors.add(interceptor);
        this.context = new HttpClient(client);
    }

    public final ModelLoader build(MultiModelLoaderFactory multiFactory) {
        int resourceType = this.resourceType;
        Object context = this.context;
        // Types 0 to 5 cast context to Context and any other value casts it to HttpClient, so a
        // mismatched constructor throws ClassCastException here.
        switch (resourceType) {
            case 0:
                return new DirectResourceLoader(
                        (Context) context, this);
            case 1:
                return new DirectResourceLoader(
                        (Context) context, this);
            case 2:
                return new DirectResourceLoader(
                        (Context) context, this);
            case 3:
                // Types 3 and 4 delegate to whatever loader is registered for Integer models with
                // the matching data class.
                return new ResourceUriLoader(
                        (Context) context,
                        multiFactory.build(Integer.class, AssetFileDescriptor.class));
            case 4:
                return new ResourceUriLoader(
                        (Context) context,
                        multiFactory.build(Integer.class, InputStream.class));
            case 5:
                return new ContextModelLoader((Context) context);
            default:
                return new StreamModelLoader((HttpClient) context);
        }
    }

    public final void teardown() {
    }
}
