package handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.WindowManager;

/**
 * OK of the screen security warning: the current screen stops being secure once the user has
 * read what that means.
 */
public final class ActivityDialogListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public ActivityDialogListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        dialog.dismiss();
    }
}
