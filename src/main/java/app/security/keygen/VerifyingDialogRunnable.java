/*
 * Performs one of two dialog actions for an UpdateChecker, picked by the constructor's int. 0
 * builds a non-cancelable verifying dialog on the app's current activity, stores it in
 * updateChecker.dialog and shows it. Any other value dismisses whatever dialog
 * updateChecker.dialog holds, and does nothing when it is null.
 */
package app.security.keygen;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chat.android.MyApplication;
import com.chat.android.R;

import app.click.DialogBuilder;
import app.click.AlertDialogHandle;

import app.ui.click.UpdateChecker;

public final class VerifyingDialogRunnable implements Runnable {
    public final int action;
    public final UpdateChecker owner;

    public VerifyingDialogRunnable(UpdateChecker updateChecker, int i) {
        this.action = i;
        this.owner = updateChecker;
    }

    @Override
    public final void run() {
        int i = this.action;
        UpdateChecker updateChecker = this.owner;
        switch (i) {
            case 0:
                Activity activity = MyApplication.getInstance().currentActivity;
                if (activity != null) {
                    View inflate = activity.getLayoutInflater().inflate(R.layout.custom_dialog_verifying, null);
                    TextView textView = (TextView) inflate.findViewById(R.id.verifyingText);
                    TextView textView2 = (TextView) inflate.findViewById(R.id.point0);
                    TextView textView3 = (TextView) inflate.findViewById(R.id.point1);
                    TextView textView4 = (TextView) inflate.findViewById(R.id.point2);
                    DialogBuilder dialogBuilder = new DialogBuilder(activity);
                    dialogBuilder.params.cancelable = false;
                    DialogBuilder view = dialogBuilder.setView(inflate);
                    AlertDialogHandle windowCallbackHost = updateChecker.dialog;
                    // A dialog is created only when none is stored yet, so running action 0 twice
                    // does not stack two dialogs.
                    if (windowCallbackHost == null) {
                        windowCallbackHost = view.create();
                        updateChecker.dialog = windowCallbackHost;
                        // The dialog is stored even when the activity is finishing and it is not
                        // shown, so a later dismiss still finds it.
                        if (!activity.isFinishing()) {
                            windowCallbackHost.show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                // The reference stays in updateChecker.dialog after dismiss, so a later action 0
                // sees it as non-null and returns without showing anything.
                AlertDialogHandle windowCallbackHost2 = updateChecker.dialog;
                if (windowCallbackHost2 != null) {
                    windowCallbackHost2.dismiss();
                    return;
                }
                return;
        }
    }
}
