package system;

import android.os.Handler;
import android.os.HandlerThread;

/** Handlers that run their messages on a thread of their own. */
public final class HandlerFactory {
    /** Starts a thread named name and returns a handler on its looper. */
    public static Handler newHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
