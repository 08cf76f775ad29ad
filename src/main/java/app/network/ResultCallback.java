package app.network;

/** The answer to a method call on the server: its result, or its error. */
public interface ResultCallback {

    /** The call succeeded with result; id is the call's id. */
    void onSuccess(String result, String id);

    /** The call failed with error, its reason and details; id is the call's id. */
    void onFailure(String error, String reason, String details, String id);
}
