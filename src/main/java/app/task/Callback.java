/*
 * Declares the two signals a caller receives: a fallback notice and a coded result with a payload.
 */
package app.task;

public interface Callback {
    void onFallback();

    void onResult(int what, Object payload);
}
