package app.results;

/**
 * Told of an error of the socket connection.
 */
public interface ResultListener {
    void onError(Exception error);
}
