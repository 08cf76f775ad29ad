/*
 * Handles the buttons of a permission dialog, with the constructor's int picking the action. 0
 * records a flag in the "prefs" shared preferences and opens the overlay-permission settings
 * screen for this app's package. Any other value goes to registration, and the dialog's own button
 * index is ignored.
 */
package app.permission.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.chat.android.membership.permissionview.PermissionViewActivity;

import app.base.AppConfig;

import app.permission.PermissionChecker;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final PermissionViewActivity activity;

    public PermissionDialogClickListener(PermissionViewActivity permissionViewActivity, int i) {
        this.kind = i;
        this.activity = permissionViewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                PermissionViewActivity permissionViewActivity = this.activity;
                int i2 = PermissionViewActivity.DEFAULT_FLAG;

                new AppConfig();
                // The flag is written with apply, so it is saved in the background and the
                // settings screen can open before the write finishes.
                permissionViewActivity.getApplicationContext().getSharedPreferences("prefs", 0).edit()
                        .putBoolean("savePermissionLogin", true).apply();
                String packageName = permissionViewActivity.getPackageName();
                // Opens the system screen for the draw-over-other-apps permission.
                Intent intent = new Intent();
                intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                // A package URI carrying this app's package name makes the settings screen open on
                // this app rather than on the full list.
                intent.setData(Uri.fromParts("package", packageName, null));
                permissionViewActivity.startActivity(intent);
                return;
            default:
                PermissionViewActivity permissionViewActivity2 = this.activity;
                int i3 = PermissionViewActivity.DEFAULT_FLAG;
                permissionViewActivity2.goToRegister();
                return;
        }
    }
}
