/*
 * In its background step, queues a kind-0 BackgroundTask that wraps this task onto a new
 * FifthTaskQueue, so one chat task is queued per stored last message, and then returns null.
 */
package task;

import android.content.Context;

import app.base.ProgressTask;

import app.executor.FifthTaskQueue;

public final class ImportTask extends ProgressTask {

    @Override
    public Object doInBackground(Object[] params) {
        FifthTaskQueue queue = new FifthTaskQueue();
        queue.enqueue(new BackgroundTask(this, 0));
        return null;
    }

    public ImportTask(Context context, String profile) {
        super(context, profile);
    }
}
