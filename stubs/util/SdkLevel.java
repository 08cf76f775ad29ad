// Stand-in for ExoPlayer 2's Util.postOrRun, under the name the merged event dispatchers use.
package util;

import android.os.Handler;
import android.os.Looper;

public final class SdkLevel {

    /** Runs runnable at once on the handler's own thread, else posts it there. */
    public static boolean postOrRun(Handler handler, Runnable runnable) {
        if (!handler.getLooper().getThread().isAlive()) {
            return false;
        }
        if (handler.getLooper() == Looper.myLooper()) {
            runnable.run();
            return true;
        }
        return handler.post(runnable);
    }
}
