package app.imageload;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.bumptech.glide.load.model.DirectResourceLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceUriLoader;

import java.io.InputStream;

/**
 * Library-internal roles that R8 merged into ResourceLoaderFactory; no app code builds these
 * kinds, and they need Glide 4.14's DirectResourceLoader and ResourceUriLoader, which Glide 4.12
 * lacks, so they stay out of the build. Kept here unchanged: kinds 0 to 2 (DirectResourceLoader's
 * AssetFileDescriptor, Drawable and InputStream factories, whose fetcher is ResourceStreamFetcher)
 * and 3, 4 (ResourceUriLoader's). The live ResourceLoaderFactory throws for them and keeps the
 * app's own kinds 5 and 6.
 */
final class ResourceLoaderFactoryLibraryRoles {

    public final int resourceType = 0;

    public final Object context = null;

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
        }
        return null;
    }
}
