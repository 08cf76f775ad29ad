package media.drm.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.Arrays;

import util.Util;

/** Listens for session key loaded events and notifies the matching session. */
public final class SessionKeyHandler extends Handler {

    public final com.google.android.exoplayer2.drm.b_2 manager;

    public SessionKeyHandler(com.google.android.exoplayer2.drm.b_2 manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        // A null id is ignored.
        byte[] sessionId = (byte[]) msg.obj;
        if (sessionId == null) {
            return;
        }
        // The loop stops at the first session with a matching id. Sessions after it are never
        // visited, so o() is not called on them.
        for (com.google.android.exoplayer2.drm.a_2 session : (ArrayList<com.google.android.exoplayer2.drm.a_2>) manager.m) {
            session.o();
            if (Arrays.equals(session.v, sessionId)) {
                // The session whose id is sessionId is the one to notify.
                if (msg.what == 2 && session.e == 0 && session.p == 4) {
                    int sdkInt = Util.sdkInt;
                    session.h(/* allowProvisioning= */ false);
                }
                break;
            }
        }
    }
}
