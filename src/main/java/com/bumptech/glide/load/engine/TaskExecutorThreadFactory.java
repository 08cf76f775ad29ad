package com.bumptech.glide.load.engine;

import app.executor.FifthQueueMarker;
import app.executor.FourthQueueMarker;
import app.executor.SixthQueueMarker;
import app.text.AudioSampleRates;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory of app.executor.TaskExecutor's single worker. The constructor overload picks the
 * queue (0 to 5, as TaskExecutor's modes) by the argument's type alone; the argument is never read.
 * The worker thread is named after its queue.
 */
public final class TaskExecutorThreadFactory implements ThreadFactory {
    public final int mode;

    public TaskExecutorThreadFactory(Object marker) {
        this.mode = 0;
    }

    public TaskExecutorThreadFactory(AudioSampleRates marker) {
        this.mode = 1;
    }

    public TaskExecutorThreadFactory(SharedStaticHelpers marker) {
        this.mode = 2;
    }

    public TaskExecutorThreadFactory(FourthQueueMarker marker) {
        this.mode = 3;
    }

    public TaskExecutorThreadFactory(FifthQueueMarker marker) {
        this.mode = 4;
    }

    public TaskExecutorThreadFactory(SixthQueueMarker marker) {
        this.mode = 5;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "TaskExecutor-" + this.mode);
    }
}
