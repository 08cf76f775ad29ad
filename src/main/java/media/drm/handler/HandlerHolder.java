package media.drm.handler;

import android.os.Handler;

/**
 * Pairs a Handler with a KeyEventHost. Neither is set here, so both start as null.
 */
public final class HandlerHolder {

    public Handler handler;
    public KeyEventHost listener;

}
