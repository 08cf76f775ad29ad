/*
 * Cancel listener that clears the holder's third field, the same reset DialogClickHandler performs
 * on every kind 0 click.
 */
package app.dialog;

import android.content.DialogInterface;

import app.chat.media2.MultiTypeHolder;

public final class OnCancelClearListener implements DialogInterface.OnCancelListener {
    public final MultiTypeHolder target;

    public OnCancelClearListener(MultiTypeHolder host) {
        this.target = host;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.target.third = "";
    }
}
