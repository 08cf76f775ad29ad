/*
 * Holds one PermissionViewActivity reference, set once in the constructor and exposed as a final
 * public field.
 */
package app.permission.ui;

import com.chat.android.membership.permissionview.PermissionViewActivity;

public final class PermissionActivityHolder {
    public final PermissionViewActivity activity;

    public PermissionActivityHolder(PermissionViewActivity permissionViewActivity) {
        this.activity = permissionViewActivity;
    }

}
