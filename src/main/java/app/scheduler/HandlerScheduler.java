/*
 * Runs in-process work on a dedicated "InAppScheduler" handler thread started in the constructor:
 * after time milliseconds it posts a TargetActionRunnable bound to this scheduler.
 */
package app.scheduler;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;

import job.JobManager;

import app.realm.mapping.GroupActionDispatcher;

import app.util.functional.Stream;

public final class HandlerScheduler implements Scheduler {
    public final Handler handler;
    public final JobManager store;

    public HandlerScheduler(JobManager store) {
        HandlerThread handlerThread = new HandlerThread("InAppScheduler");
        handlerThread.start();
        this.store = store;
        this.handler = new Handler(handlerThread.getLooper());
    }

    @Override
    public final void schedule2(final long time, final ArrayList request) {
        // Non-positive delays, and request lists that fail the GroupActionDispatcher(28) match,
        // post nothing.
        if (time <= 0) {
            return;
        }

        if (!Stream.fromIterable(request).match(new GroupActionDispatcher(28), 1)) {
            return;
        }

        handler.postDelayed(new androidx.activity.TargetActionRunnable(this, 24), time);
    }
}
