package app.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shared thread pools. */
public final class ThreadPools {

    /** For short background work that may run side by side; threads are reused and end when idle. */
    public static final ExecutorService DEFAULT = Executors.newCachedThreadPool(new NamedThreadFactory("chatin-worker"));

    private ThreadPools() {
    }
}
