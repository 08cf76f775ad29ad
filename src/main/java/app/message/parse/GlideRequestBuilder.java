/*
 * Narrows Glide's RequestBuilder so that the load, apply, diskCacheStrategy, transform and clone
 * calls shown here return this subclass, and chained calls keep the app's type without casts at
 * the call site. Each override calls the superclass and casts its result. The cast holds because
 * these superclass calls give back the same builder or a clone of it, and a clone keeps the
 * runtime class.
 */
package app.message.parse;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;

/** A request of the app's request manager; its chained calls keep this type. */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * GlideRequestManager.as makes one of these per request; transcodeClass is the resource type
     * the request delivers.
     */
    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /** Loads a file path. */
    public GlideRequestBuilder<TranscodeType> loadPath(String path) {
        // Delegates to load(String), so a path is treated like any string model.
        return load(path);
    }

    public GlideRequestBuilder<TranscodeType> loadBytes(byte[] bytes) {
        // The byte[] argument resolves to the byte[] overload below, not to load(Object).
        return load(bytes);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Uri uri) {
        return (GlideRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(File file) {
        return (GlideRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(byte[] model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<android.graphics.Bitmap> transformation) {
        return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The clone keeps this subclass, so the copy can be changed without changing this request.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }
}
