/*
 * Runs ScheduledTask instances on one shared scheduled thread pool, either after the task's delay
 * in milliseconds or right away. The class also keeps static pendingTasks and a per-thread
 * currentTask holder, which ScheduledTask.run clears before doing its work.
 */
package com.chat.android.conversation.attachment.video.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class TaskExecutor {

    /**
     * Twice the processor count, so eight threads on a four-core device.
     */
    public static final ScheduledExecutorService executor =
            Executors.newScheduledThreadPool(Runtime.getRuntime().availableProcessors() * 2);

    public static final java.util.ArrayList pendingTasks = new java.util.ArrayList();

    public static final ThreadLocal currentTask = new ThreadLocal();

    /**
     * Synchronized on the class, so concurrent calls are serialized; a delay of zero or below
     * takes the immediate path.
     */
    public static synchronized void schedule(ScheduledTask task) {

        task.scheduled = true;

        long delay = task.delay;

        //
        // A task with a delay is scheduled; otherwise it is submitted for immediate execution.
        //
        if (delay > 0) {
            if (executor instanceof ScheduledExecutorService) {
                ((ScheduledExecutorService)executor).schedule(task, delay, TimeUnit.MILLISECONDS);
            } else {
                throw new IllegalArgumentException("The executor set does not support scheduling");
            }
        } else if (executor instanceof ExecutorService) {
            ((ExecutorService)executor).submit(task);
        } else {
            executor.execute(task);
        }
    }
}
