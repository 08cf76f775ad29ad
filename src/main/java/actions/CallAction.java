package actions;

import com.chat.android.webrtc.CallActivity;

/**
 * What a tap on the call notification asks the call screen to do: open it, end the call or answer
 * it. Each has its own request code, so their PendingIntents stay apart.
 */
public enum CallAction {
    CONTENT(null, 0),
    FINISH(CallActivity.END_CALL_ACTION, 1),
    ANSWER(CallActivity.ANSWER_ACTION, 2);

    public final String action;
    public final int requestCode;

    CallAction(String action, int requestCode) {
        this.action = action;
        this.requestCode = requestCode;
    }
}
