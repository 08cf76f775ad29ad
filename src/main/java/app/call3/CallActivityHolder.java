/*
 * Holds the call activity so one object can serve as both a call UI listener and a call UI
 * callback.
 */
package app.call3;

import app.call5.CallUiCallback;
import app.call5.CallUiListener;

import com.chat.android.webrtc.CallActivity;

public final class CallActivityHolder implements CallUiListener, CallUiCallback {
    public final CallActivity activity;

    public CallActivityHolder(CallActivity activity) {
        this.activity = activity;
    }
}
