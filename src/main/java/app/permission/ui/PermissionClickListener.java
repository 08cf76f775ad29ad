/*
 * Handles taps on the permission screen's buttons, with the constructor's int picking the action.
 * 0 goes to registration. Any other value asks for the permissions NetworkUtils lists as required,
 * or moves on to the battery and overlay requests when the list is empty or
 * PermissionChecker.hasPermissions reports true.
 */
package app.permission.ui;

import android.view.View;

import com.chat.android.membership.permissionview.PermissionViewActivity;

import java.util.Arrays;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

public final class PermissionClickListener implements View.OnClickListener {
    public final int kind;
    public final PermissionViewActivity activity;

    public PermissionClickListener(PermissionViewActivity permissionViewActivity, int i) {
        this.kind = i;
        this.activity = permissionViewActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PermissionViewActivity permissionViewActivity = this.activity;
                int i = PermissionViewActivity.DEFAULT_FLAG;
                permissionViewActivity.goToRegister();
                return;
            default:
                PermissionViewActivity permissionViewActivity2 = this.activity;
                int i2 = PermissionViewActivity.DEFAULT_FLAG;
                String[] required = NetworkUtils.getRequiredPermissions();
                // The check runs on a copy of the list, while launch later receives a second,
                // freshly fetched list; an empty list goes straight to the else branch.
                String[] permissions = Arrays.copyOf(required, required.length);
                if (permissions != null && permissions.length != 0 && !PermissionChecker.hasPermissions(permissionViewActivity2, permissions)) {
                    String[] required2 = NetworkUtils.getRequiredPermissions();
                    permissionViewActivity2.permissionRequestLauncher.launch(required2);
                } else {
                    permissionViewActivity2.requestBatteryAndOverlayPermissions();
                }
                return;
        }
    }
}
