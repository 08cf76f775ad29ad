package app.executor;

/** Selects the fifth task queue's mode in the TaskExecutor constructor; never instantiated. */
public final class FifthQueueMarker {

    private FifthQueueMarker() {
    }
}
