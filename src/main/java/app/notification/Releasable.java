/*
 * AutoCloseable marker for handles that WakeLockRunner uses with try-with-resources.
 */
package app.notification;

public interface Releasable extends AutoCloseable {
}
