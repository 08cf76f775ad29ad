// Stand-in for Realm's Android capabilities: whether the thread that opened a
// realm can receive change notifications, which needs a Looper.
package ug;

import android.os.Looper;

public class AndroidCapabilities {

    private final boolean hasLooper = Looper.myLooper() != null;

    /** Throws with the message when listeners cannot be delivered on this thread. */
    public final void a(String message) {
        if (!hasLooper) {
            throw new IllegalStateException(message);
        }
    }
}
