package app.attachment3;

/**
 * Told how a call step (such as turning on local video) ended.
 */
public interface Callback {

    void onSuccess();

    void onError();
}
