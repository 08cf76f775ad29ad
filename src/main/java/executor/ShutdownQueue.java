package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The serial queue of the work done when the socket goes down. */
public final class ShutdownQueue {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final void enqueue(Runnable task) {
        executor.execute(task);
    }
}
