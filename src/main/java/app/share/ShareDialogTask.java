/*
 * Runnable that shows or hides ShareActivity's message dialog, chosen by mode: 0 dismisses it, and
 * any other value shows it.
 */
package app.share;

import android.app.Dialog;

import com.chat.android.R;
import com.chat.android.share.ShareActivity;

import tasks.BackgroundTasks;

public final class ShareDialogTask implements Runnable {
    public final int mode;
    public final ShareActivity activity;

    public ShareDialogTask(ShareActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ShareActivity activity2 = this.activity;
                // Dismisses the dialog only if it is currently showing; the field keeps its
                // reference.
                if (activity2.resultHandler != null && activity2.resultHandler.isShowing()) {
                    activity2.resultHandler.dismiss();
                }

                return;
            }
            default: {
                ShareActivity activity2 = this.activity;
                Dialog dialog = activity2.resultHandler;
                // A new dialog with the retrievingFileToShared text is created only when none is
                // showing, so repeated runs do not stack dialogs; the new one replaces the stored
                // reference.
                if (dialog == null || !dialog.isShowing()) {
                    activity2.resultHandler = BackgroundTasks.createMessageDialog(activity2, activity2.getString(R.string.retrievingFileToShared));
                    activity2.resultHandler.show();
                }

                return;
            }
        }
    }
}
