package app.chat.ui;

import android.app.Activity;
import android.content.DialogInterface;

import app.click.AlertDialogHandle;
import com.chat.android.util.AppUtil;

/**
 * Holds everything needed to show an alert. Building it shows nothing; run only hands the work to
 * the main thread.
 */
public final class DialogTask implements Runnable {
    public final Activity activity;
    public final boolean cancelable;
    public final int[] ids;
    public final DialogInterface.OnClickListener listener;
    public final String message;
    public final int resId;
    public AlertDialogHandle dialog;

    public DialogTask(Activity context, String message, int resId, int[] ids, boolean cancelable, DialogInterface.OnClickListener listener) {
        this.activity = context;
        this.message = message;
        this.resId = resId;
        this.ids = ids;
        this.listener = listener;
        this.cancelable = cancelable;
    }

    @Override
    public final void run() {
        // No dialog work happens here. This task is passed on to AppUtil.post, and the
        // returned handle is not used.
        AppUtil.post(new androidx.activity.TargetActionRunnable(this, 10));
    }
}
