package app.fetch;

import java.io.InputStream;

/**
 * Cancelable base whose canceled flag starts false; subclasses supply cancel().
 */
public abstract class BaseCancelable implements Cancelable {
    public boolean canceled = false;
    /**
     * The fetched range's stream, set before the threads waiting on this object are woken; they
     * read and close it.
     */
    public InputStream stream;
}
