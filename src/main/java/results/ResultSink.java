package results;

/** Takes a result. */
public interface ResultSink {
    void onResult(Object value);
}
