/*
 * Glide factory that returns a new OkHttpModelLoader on every build call, so GlideUrl models load
 * as InputStreams through OkHttp; teardown has nothing to release.
 */
package app.network.image;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public final class OkHttpLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

    @Override
    public final ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new OkHttpModelLoader();
    }

    @Override
    public final void teardown() {
        // Do nothing.
    }
}
