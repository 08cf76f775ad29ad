package app.dialog;

import android.app.Activity;

import app.click.DialogBuilder;

/** The dialog a view shows over an activity, kept so that it can be closed later. */
public final class DialogHolder {

    public final Activity activity;
    public final int kind;
    public Object dialog;

    public DialogHolder(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** An alert over the activity with the given title and message; kind 0 is the plain alert. */
    public static DialogBuilder buildAlert(int kind, Activity activity, CharSequence title, CharSequence message) {
        return new DialogBuilder(activity).setTitle(title).setMessage(message);
    }
}
