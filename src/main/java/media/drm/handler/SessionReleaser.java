/*
 * Session reference whose release posts a TaskRunnable with code 19 to the b_2 object's handler u
 * through Util.postOrRun.
 */
package media.drm.handler;

import android.os.Handler;

import app.events.TaskRunnable;

import util.Util;

/**
 * Releases a session reference on the manager's handler.
 */
public final class SessionReleaser implements SessionReference {

    public DrmSessionApi session;
    public boolean released;
    public final com.google.android.exoplayer2.drm.b_2 manager;
    public final EventDispatcher callback;

    public SessionReleaser(com.google.android.exoplayer2.drm.b_2 manager, EventDispatcher callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void release() {
        Handler handler = manager.u;
        // getClass throws NullPointerException when manager.u is null, before anything is posted.
        handler.getClass();
        Util.postOrRun(handler, new TaskRunnable(this, 19));
    }

}
