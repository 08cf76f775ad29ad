package app.message.parse;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;

import app.chat.media.CacheKey;
import app.chat.media.ContextStreamFetcher;

import java.io.InputStream;

/**
 * Glide loader for the app's CacheKey models (MyAppGlideModule's ResourceLoaderFactory kind 5):
 * each model is its own cache key, and its stream is opened locally from the application context.
 */
public final class ContextModelLoader implements ModelLoader<CacheKey, InputStream> {
    public final Context context;

    public ContextModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(CacheKey model, int width, int height, Options options) {
        return new ModelLoader.LoadData<InputStream>(model, new ContextStreamFetcher(context));
    }

    @Override
    public boolean handles(CacheKey model) {
        return true;
    }
}
