package app.permission;

/** A handler of the answer to a permission request. */
public interface PermissionHandler {

    void onGranted();

    void onDenied();
}
