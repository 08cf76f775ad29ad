/*
 * A Releasable whose close does nothing; WakeLockRunner returns it on SDK 31 and later.
 */
package app.notification;

public final class SemaphoreReleaser implements Releasable {

    @Override
    public final void close() {
        // Nothing to release.
    }
}
