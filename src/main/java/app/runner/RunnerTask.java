package app.runner;

/**
 * A step that an owner runs for one of its jobs; kind 12 is the phone book's query (CursorQuery)
 * of the phone-book sync.
 */
public final class RunnerTask implements Runnable {

    public final Object owner;
    public final Runnable task;
    public final int kind;

    public RunnerTask(Object owner, Runnable task, int kind) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void run() {
        task.run();
    }
}
