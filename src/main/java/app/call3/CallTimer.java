/*
 * Tracks the call's elapsed time in static state and shuts the timer down. getElapsedTime prefers
 * the on-screen chronometer's base, then baseTime, and gives 0 when the timer is not running. stop
 * posts its teardown work to the main thread, clears the static state at once and removes pending
 * tick callbacks from the shared main-looper handler.
 */
package app.call3;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.chat.android.util.AppUtil;
import com.chat.android.util.view.Chronometer;

import app.click.DispatchRunnable;
import app.events.TaskRunnable;
import app.listeners.ActionRunnable;

public final class CallTimer {
    public static boolean running;
    public static Chronometer chronometer;
    public static long baseTime;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public final TaskRunnable tickRunnable = new TaskRunnable(this, 10);

    /**
     * Example: a chronometer base of 10000 with elapsedRealtime at 70000 gives 60000 ms; a
     * baseTime of 0 counts as unset.
     */
    public static final long getElapsedTime() {
        if(!CallTimer.running) {
            return 0;
        }

        if(CallTimer.chronometer != null) {
            long base = CallTimer.chronometer.getBase();
            return SystemClock.elapsedRealtime() - base;
        }

        if(CallTimer.baseTime != 0) {
            return SystemClock.elapsedRealtime() - CallTimer.baseTime;
        }

        return 0;
    }

    public final void stop(String callId) {
        if(CallTimer.running) {
            DispatchRunnable stopTask = new DispatchRunnable(28, this, callId);
            AppUtil.runOnMainThread(stopTask);
        }

        // Posted even when the timer was not running.
        AppUtil.runOnMainThread(new ActionRunnable(10));
        // Cleared on the calling thread straight away, so getElapsedTime returns 0 before the
        // posted tasks run.
        CallTimer.baseTime = 0;
        CallTimer.running = false;
        Handler handler = CallTimer.handler;
        TaskRunnable tickRunnable = this.tickRunnable;
        handler.removeCallbacks(tickRunnable);
        handler.removeCallbacks(tickRunnable);
    }
}
