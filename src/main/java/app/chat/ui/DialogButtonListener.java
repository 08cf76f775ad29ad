/*
 * Maps a dialog button press onto a ResultCallback. Action 0 is negative, and any other value is
 * positive.
 */
package app.chat.ui;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ResultCallback callback;

    public DialogButtonListener(ResultCallback callback, int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before the callback runs, in both branches.
        switch (this.action) {
            case 0:
                dialog.cancel();
                this.callback.onNegative();
                break;
            default:
                dialog.cancel();
                this.callback.onPositive();
                break;
        }
    }
}
