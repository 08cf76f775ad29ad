/*
 * Base AutoCloseable whose close does nothing and throws no checked exception.
 */
package app.notification;

public abstract class AbstractCloseable implements AutoCloseable {
    @Override
    public void close() {

    }
}
