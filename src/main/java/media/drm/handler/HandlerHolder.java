package media.drm.handler;

import android.os.Handler;

/**
 * Pairs a Handler with a DRM event listener. Neither is set here, so both start as null.
 */
public final class HandlerHolder {

    public Handler handler;
    public drm.DrmEventListener listener;

}
