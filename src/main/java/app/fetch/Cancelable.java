/*
 * Single-method contract for objects whose pending work can be abandoned by calling cancel.
 */
package app.fetch;

public interface Cancelable {
    void cancel();
}
