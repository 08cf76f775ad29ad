package app.base;

import com.bumptech.glide.load.engine.GlideException;

import request.LoadListener;

/**
 * Listener attached to every bitmap request made by ImageUtils.compressImage. Neither callback
 * changes the outcome of a load.
 */
public final class GlideErrorListener implements LoadListener {
    @Override
    public final void onResourceReady(Object obj) {
    }

    @Override
    public final void onLoadFailed(GlideException glideException) {
        // A failure may arrive without an exception, so null is accepted.
        if (glideException != null) {
            int size = glideException.getRootCauses().size();
            for (int i = 0; i < size; i++) {
            }
        }
    }
}
