package app.executor;

/** Selects the fourth task queue's mode in the TaskExecutor constructor; never instantiated. */
public final class FourthQueueMarker {

    private FourthQueueMarker() {
    }
}
