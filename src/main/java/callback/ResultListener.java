package callback;

/** Receives the result of work that ran elsewhere, on the thread that the result is posted to. */
public interface ResultListener {

    void onResult(Object result);
}
