/*
 * Hands an executor unstarted threads that all share one fixed name and one Java priority.
 */
package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads with the given name and Java thread priority.
 */
public final class PriorityThreadFactory implements ThreadFactory {
    public final String name;
    public final int priority;

    public PriorityThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        // Values outside 1 to 10 make setPriority throw IllegalArgumentException.
        thread.setPriority(priority);
        return thread;
    }
}
