package permissions;

/** A screen part that can explain and ask for the permissions that it needs. */
public interface PermissionCallback {

    void showPermissionDialog();
}
