/*
 * Glide bitmap request listener that never consumes an event. Both callbacks return false, so
 * Glide still delivers the loaded resource or the error to the target as usual.
 */
package app.base;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class GlideErrorListener implements RequestListener<Bitmap> {
    @Override
    public final boolean onResourceReady(Bitmap obj, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
        if (glideException != null) {
            int size = glideException.getRootCauses().size();
            for (int i = 0; i < size; i++) {
            }
        }
        return false;
    }
}
