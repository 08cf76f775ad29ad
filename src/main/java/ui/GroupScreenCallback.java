package ui;

/** The group screen waiting on a group request: the request ended well, or failed with a cause. */
public interface GroupScreenCallback {

    void onCompleted();

    void onFailed(int cause);
}
