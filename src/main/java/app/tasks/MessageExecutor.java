package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the work on incoming messages and their seen and sent states, in arrival order one at a time, on one shared background thread. */
public final class MessageExecutor implements Executor {

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "MessageExecutor"));

    @Override
    public final void execute(Runnable task) {
        QUEUE.execute(() -> TaskRealm.run(task));
    }
}
