package b7;

/**
 * Result of a DDP method call: onSuccess gets the result as JSON text, onFailure the server's
 * error, reason and details. id is the call's id.
 */
public interface ResultCallback {
    void onSuccess(String result, String id);

    void onFailure(String error, String reason, String details, String id);
}
