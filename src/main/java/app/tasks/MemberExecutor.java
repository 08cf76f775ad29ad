package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the work on member status updates one at a time, on one shared background thread. */
public final class MemberExecutor implements Executor {

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "MemberExecutor"));

    @Override
    public final void execute(Runnable task) {
        QUEUE.execute(() -> TaskRealm.run(task));
    }
}
