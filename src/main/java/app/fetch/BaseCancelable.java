package app.fetch;

/**
 * Cancelable base whose canceled flag starts false; subclasses supply cancel().
 */
public abstract class BaseCancelable implements Cancelable {
    public boolean canceled = false;
}
