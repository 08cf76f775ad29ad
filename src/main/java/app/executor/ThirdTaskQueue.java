/*
 * Holds a static FIFO queue, lock and running flag, served by one lazily built mode 2
 * TaskExecutor. That executor runs queued tasks one at a time in order and drains again after each
 * one finishes.
 */
package app.executor;

import background.BackgroundTask;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import java.util.concurrent.LinkedBlockingQueue;

public final class ThirdTaskQueue {
    public static final Object lock = new Object();
    public static final LinkedBlockingQueue<BackgroundTask> queue = new LinkedBlockingQueue<>();

    public static TaskExecutor instance = null;
    public static boolean running = false;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor((SharedStaticHelpers) null);
        }
        return instance;
    }
}
