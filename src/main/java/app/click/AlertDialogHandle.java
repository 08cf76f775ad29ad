package app.click;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The dialog that DialogBuilder makes: an AppCompat alert dialog in the activity's theme. */
public class AlertDialogHandle extends AlertDialog {
    public AlertDialogHandle(Context context) {
        super(context);
    }
}
