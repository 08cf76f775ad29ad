/*
 * Runs one wake-up pass while a wake lock tagged TriggerMeteorConnector is held with a 30-second
 * timeout value. The pass starts the client's message-queue services, refreshes theme state, and
 * then either shuts the app down if idle or creates a cache profile, depending on
 * hasServerSession. A static semaphore with two permits allows at most two passes at once across
 * all instances. Within one instance, passes also run one at a time because of its lock. The wake
 * lock and the permit are released in a finally block on every path.
 */
package app.notification;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.chat.android.MyApplication;
import com.chat.android.R;

import app.chat.media2.WakeLocks;
import app.ddp.ClientHolder;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class WakeLockRunner {

    public static final Semaphore wakeSemaphore = new Semaphore(2);

    public static Releasable createWakeHandle(Context ctx) {
        int sdk = Build.VERSION.SDK_INT;

        // Below SDK 31, the handle closes through NoopRelease; from 31 on, it is a
        // SemaphoreReleaser, whose close does nothing.
        if (sdk < 31) {
            ctx.getString(R.string.FcmBroadcastReceiver_retrieving_a_message);
            if (sdk < 31) {
                return new NoopRelease()::close;
            }
            return null;
        }

        return new SemaphoreReleaser();
    }

    public final boolean tryRunWithWakeLock(Context context) {
        // When both permits are taken, the method returns true at once without running the pass.
        if (!wakeSemaphore.tryAcquire()) return true;

        synchronized (this) {
            try (Releasable ignored = createWakeHandle(context)) {
                PowerManager.WakeLock wakeLock = null;
                try {
                    wakeLock = WakeLocks.acquireWakeLock(1, TimeUnit.SECONDS.toMillis(30), context, "TriggerMeteorConnector");

                    ClientHolder.client
                            .messageQueue
                            .startServices();

                    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                    pm.isDeviceIdleMode();

                    MyApplication.getInstance()
                            .themeManager
                            .refresh();

                    // The return value is this result: true leads to shutdownIfIdle, false to
                    // tryCreateProfile.
                    boolean likelyFreezingBackground = com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession();

                    if (likelyFreezingBackground) {
                        MyApplication.getInstance().shutdownIfIdle();
                    } else {
                        MyApplication.getInstance()
                                .getCache()
                                .tryCreateProfile();
                    }

                    return likelyFreezingBackground;
                } finally {
                    WakeLocks.releaseWakeLock(wakeLock, "TriggerMeteorConnector");
                    // The permit is released after the wake lock, including when the pass throws.
                    wakeSemaphore.release();
                }
            } catch (Exception e) {
                // Any exception from the pass or from closing the handle propagates with its
                // original type, because the generic cast changes nothing at runtime.
                throw WakeLockRunner.<RuntimeException>sneakyThrow(e);
            }
        }
    }

    // Rethrows checked exceptions from close() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
