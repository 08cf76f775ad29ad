package app.result;

/** The answer to a group request on the server: its response, or its error. */
public interface ResultCallback {

    /** The request succeeded with response; id is the request's id. */
    void onResponse(String response, String id);

    /** The request failed with error, its reason and details; id is the request's id. */
    void onError(String error, String id, String reason, String details);
}
