package app.executor;

/** Selects the sixth task queue's mode in the TaskExecutor constructor; never instantiated. */
public final class SixthQueueMarker {

    private SixthQueueMarker() {
    }
}
