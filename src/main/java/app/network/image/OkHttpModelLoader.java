/*
 * Glide model loader that accepts every GlideUrl and turns each one into an OkHttpStreamFetcher,
 * sharing the one client that each loader instance builds.
 */
package app.network.image;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;

import app.upload.ApiClient;

import okhttp3.OkHttpClient;

import java.io.InputStream;

public final class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {

    public final OkHttpClient client;

    public OkHttpModelLoader() {
        this.client = ApiClient.buildClient(null);
    }

    @Override
    public final ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The url itself serves as the cache key; width, height and options do not change the
        // request.
        return new LoadData<>(model, new OkHttpStreamFetcher(client, model));
    }

    @Override
    public final boolean handles(GlideUrl url) {
        return true;
    }
}
