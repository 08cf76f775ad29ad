package app.notification;

/**
 * The wake handle below API 31, where the app holds nothing to give back: closing it releases
 * nothing.
 */
public final class NoopRelease {

    public final void close() {
        // Below API 31 no permit or lock was taken for this handle.
    }
}
