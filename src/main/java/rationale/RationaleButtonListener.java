package rationale;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.chat.media2.MultiTypeHolder;
import app.permission.ui.PermissionActivityHolder;

import com.chat.android.membership.permissionview.PermissionViewActivity;
import com.chat.android.util.AppUtil;

/**
 * The buttons of the battery optimization rationale on the permission screen: kind 0 (OK) asks
 * the system to exempt the app from battery optimization, kind 1 (cancel) does not. Either way
 * the screen goes on to the draw-over-apps step, or to registration when that is granted.
 */
public final class RationaleButtonListener implements DialogInterface.OnClickListener {

    /** first: the activity, third: its PermissionActivityHolder. */
    public final MultiTypeHolder holder;
    public final int kind;

    public RationaleButtonListener(MultiTypeHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PermissionViewActivity activity = ((PermissionActivityHolder) this.holder.third).activity;
        dialog.dismiss();
        if (this.kind == 0) {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
        if (!Settings.canDrawOverlays(activity)) {
            AppUtil.post(new androidx.activity.TargetActionRunnable(activity, 27));
        } else {
            activity.goToRegister();
        }
    }
}
