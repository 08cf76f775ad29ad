package com.bumptech.glide.load.engine;

import app.executor.FifthQueueMarker;
import app.executor.FourthQueueMarker;
import app.executor.SixthQueueMarker;
import app.text.AudioSampleRates;

import com.google.android.gms.internal.measurement.t4_2;

import java.util.concurrent.ThreadFactory;

/**
 * Thread factory of app.executor.TaskExecutor's single worker. The constructor overload picks the
 * queue (0 to 5, as TaskExecutor's modes) by the argument's type alone; the argument is never read.
 * The worker thread is named after its queue.
 */
public final class e_2 implements ThreadFactory {
    public final int mode;

    public e_2(Object marker) {
        this.mode = 0;
    }

    public e_2(AudioSampleRates marker) {
        this.mode = 1;
    }

    public e_2(t4_2 marker) {
        this.mode = 2;
    }

    public e_2(FourthQueueMarker marker) {
        this.mode = 3;
    }

    public e_2(FifthQueueMarker marker) {
        this.mode = 4;
    }

    public e_2(SixthQueueMarker marker) {
        this.mode = 5;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "TaskExecutor-" + this.mode);
    }
}
