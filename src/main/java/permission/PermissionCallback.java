package permission;

import androidx.fragment.app.Fragment;

/**
 * A fragment that asks for permissions through a PermissionDialogBuilder: the request is made on
 * the fragment, so the system's answer comes to its onRequestPermissionsResult, which hands it on
 * with PermissionChecker.dispatchResult.
 */
public final class PermissionCallback {

    public final Fragment fragment;
    /** Which of the app's permission-asking screens this is (1: the media screens). */
    public final int kind;

    public PermissionCallback(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }
}
