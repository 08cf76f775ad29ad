package app.widget;

import android.content.DialogInterface;

import com.chat.android.webrtc.CallActivity;

/**
 * The call screen's answer to its "switch to video?" question (kind 2): the positive button goes
 * on with the switch; any other button leaves the call as it is.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final CallActivity activity;
    public final int kind;

    public DialogActionListener(CallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            CallActivity.continueCall(activity);
        }
    }
}
