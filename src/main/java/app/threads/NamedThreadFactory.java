/*
 * Creates minimum-priority threads named by the prefix plus a per-factory counter, so each thread
 * of one pool gets a distinct number.
 */
package app.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Background threads named after their pool and numbered: "chatin-JobRunner-1", ... */
public final class NamedThreadFactory implements ThreadFactory {

    public final String prefix;
    /**
     * Atomic so that newThread calls from several threads at once never get the same number; the
     * first thread gets 1.
     */
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory() {
        this("chatin-JobRunner");
    }

    public NamedThreadFactory(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, this.prefix + "-" + this.count.incrementAndGet());
        thread.setPriority(Thread.MIN_PRIORITY);
        return thread;
    }
}
