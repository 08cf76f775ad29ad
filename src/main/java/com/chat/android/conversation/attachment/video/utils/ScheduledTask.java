package com.chat.android.conversation.attachment.video.utils;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ScheduledTask implements Runnable {
    public final AtomicBoolean started = new AtomicBoolean();

    /** Set once the task was cancelled and its end handled, so that is done once. */
    public final AtomicBoolean finished = new AtomicBoolean();

    public Future future;

    public long delay;

    public boolean scheduled;

    // The task body runs at most once.
    @Override
    public final void run() {
        if (started.getAndSet(true)) return;

        try {
            // Clears this thread's currentTask value before the body runs.
            TaskExecutor.currentTask.set(null);
            doWork();
        } finally {
            // Runs even when doWork throws.
            onFinish();
        }
    }

    public abstract void doWork();

    public final void onFinish() {
    }
}
