package app.click;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.chat.android.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Short notices at the bottom of an activity's screen, and the app's yes/no confirmations. With no
 * activity (or one without content) the notice falls back to a toast.
 */
public final class SnackbarBuilder {
    public final Activity activity;
    public final int kind;

    public SnackbarBuilder(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public final void show(String message) {
        View content = activity != null ? activity.findViewById(android.R.id.content) : null;
        if (content == null) {
            Context context = activity != null ? activity : com.chat.android.MyApplication.getAppContext();
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            return;
        }
        Snackbar.make(content, message, Snackbar.LENGTH_LONG).show();
    }

    /** A dialog with a title and a message; the caller adds the buttons. */
    public static DialogBuilder createDialog(int kind, Context context, String title, String message) {
        DialogBuilder builder = new DialogBuilder(context);
        builder.params.title = title;
        builder.params.message = message;
        return builder;
    }

    /** Asks a yes/no question; onYes runs only for yes, and no just closes the dialog. */
    public static AlertDialogHandle showConfirmDialog(Context context, String title, String message, DialogInterface.OnClickListener onYes) {
        DialogBuilder builder = createDialog(0, context, title.isEmpty() ? null : title, message);
        builder.setPositiveButton(R.string.yes, onYes);
        builder.setNegativeButton(R.string.no, null);
        return builder.show();
    }
}
