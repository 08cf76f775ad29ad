package app.listener;

/** Told that a request's work is done. */
public interface CompletionListener {
    void onComplete();
}
