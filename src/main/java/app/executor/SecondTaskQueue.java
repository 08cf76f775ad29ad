/*
 * Holds a static FIFO queue, lock and running flag, served by one lazily built mode 1
 * TaskExecutor. enqueue appends a task and drains, which starts the head task only when no task
 * from this queue is running, so tasks run one at a time in order.
 */
package app.executor;

import background.BackgroundTask;

import java.util.concurrent.LinkedBlockingQueue;

public final class SecondTaskQueue {
    public static final Object lock = new Object();
    public static final LinkedBlockingQueue<BackgroundTask> queue = new LinkedBlockingQueue<>();
    public static TaskExecutor instance = null;
    public static boolean running = false;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor((Object) null);
        }
        return instance;
    }

    public final synchronized void enqueue(BackgroundTask backgroundTask) {
        queue.add(backgroundTask);
        getInstance().drainQueue();
    }
}
