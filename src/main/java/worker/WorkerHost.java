package worker;

/**
 * A background worker: its state tells whether it still runs. A CrashReportHandler installed on
 * the worker's thread marks it stopped when the thread dies of an uncaught exception.
 */
public final class WorkerHost {

    public final State state = new State();

    public static final class State {
        public volatile boolean running;
    }
}
