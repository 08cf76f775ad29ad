/*
 * Glide model loader that reports it handles any model and pairs an ObjectKey of the model with a
 * new StreamDataFetcher; the Call.Factory constructor argument is not kept.
 */
package app.fetch;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import checks.Preconditions;

import java.io.InputStream;

import okhttp3.Call;

public final class StreamModelLoader implements ModelLoader<Object, InputStream> {
    @Override // com.bumptech.glide.load.model.ModelLoader
    public ModelLoader.LoadData<InputStream> buildLoadData(Object model, int width, int height, Options options) {
        Preconditions.checkNotNull(model);
        // Cache identity comes from the model's own equals and hashCode via ObjectKey.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new StreamDataFetcher());
    }

    @Override // com.bumptech.glide.load.model.ModelLoader
    public boolean handles(Object model) {
        Preconditions.checkNotNull(model);
        return true;
    }

    public StreamModelLoader(Call.Factory fetchFactory) {
    }
}
