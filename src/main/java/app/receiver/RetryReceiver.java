package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.TimeUnit;

/**
 * Clearing the task means any later delivery returns at the null check, so one receiver schedules
 * its task at most once.
 */
public final class RetryReceiver extends BroadcastReceiver {
    public ConnectionTask task;

    public RetryReceiver(ConnectionTask unused, ConnectionTask task) {
        this.task = task;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent) {
        // Check flag to make sure we are not being called multiple times
        if (task == null)
            return;

        if (!task.canRetry())
            return;

        Object logger = ConnectionTask.logger;
        // Retry immediately and stop listening
        task.owner.scheduler.schedule(task, 0, TimeUnit.SECONDS);
        context.unregisterReceiver(this);
        task = null;
    }
}
