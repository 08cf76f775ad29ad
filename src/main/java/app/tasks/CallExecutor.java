package app.tasks;

import app.executor.FirstTaskQueue;
import background.BackgroundTask;

import java.util.concurrent.Executor;

/**
 * Runs the work on call log updates one at a time, on the queue of the call steps that follow it
 * (FirstTaskQueue): a call's record is written before the answer that looks it up.
 */
public final class CallExecutor implements Executor {

    @Override
    public final void execute(Runnable task) {
        new FirstTaskQueue().enqueue((BackgroundTask) task);
    }
}
