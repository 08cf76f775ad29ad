package app.dialog;

import android.app.Activity;

/** The dialog a view shows over an activity, kept so that it can be closed later. */
public final class DialogHolder {

    public final Activity activity;
    public final int kind;
    public Object dialog;

    public DialogHolder(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }
}
