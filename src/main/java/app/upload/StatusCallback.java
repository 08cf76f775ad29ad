/*
 * Reports how an operation ended: onComplete on success, or onFailure with a message string.
 */
package app.upload;

public interface StatusCallback {
    void onComplete();

    void onFailure(String str);
}
