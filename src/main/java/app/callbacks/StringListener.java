package app.callbacks;

/** Result of a socket request: a value, or the server's error, reason and details. */
public interface StringListener {
    void onSuccess(String value);

    void onError(String error, String reason, String details);
}
