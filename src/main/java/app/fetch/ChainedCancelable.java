/*
 * A Cancelable that also accepts further Cancelables through the abstract attach method.
 */
package app.fetch;

public abstract class ChainedCancelable implements Cancelable {
    public abstract void attach(Cancelable cancelable);
}
