package app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Work off the main thread behind a "please wait" dialog: the dialog shows with the given message
 * before the work starts and closes when its result is back.
 */
public abstract class ProgressTask extends AsyncTask<Object, Object, Object> {
    public final Context context;
    public final String message;
    public ProgressDialog dialog;

    public ProgressTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    protected void onPostExecute(Object result) {
        ProgressDialog shown = this.dialog;
        this.dialog = null;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }
}
