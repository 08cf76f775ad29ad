/*
 * Stores five values and, when run, passes them to MediaMessageHelper.handleMissedCall in the
 * order eventType, timestamp, realm, then the two keys. The realm is the one that
 * TaskExecutor.beforeExecute assigned to this task, so the task expects to run through a
 * TaskExecutor.
 */
package app.executor;

import app.chat.sync.MediaMessageHelper;

import background.BackgroundTask;

public final class ReportTask extends BackgroundTask {
    public final MediaMessageHelper store;
    public final String primaryKey;
    public final String secondaryKey;
    public final long timestamp;
    public final int eventType;

    public ReportTask(MediaMessageHelper store, String primaryKey, String secondaryKey, long timestamp, int eventType) {
        this.store = store;
        this.primaryKey = primaryKey;
        this.secondaryKey = secondaryKey;
        this.timestamp = timestamp;
        this.eventType = eventType;
    }

    @Override
    public final void run() {
        store.handleMissedCall(eventType, timestamp, realm, primaryKey, secondaryKey);
    }
}
