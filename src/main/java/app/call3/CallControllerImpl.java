/*
 * Gives CallController users access to the call activity, which camera switch tasks reach through
 * it.
 */
package app.call3;

import com.chat.android.webrtc.CallActivity;

public final class CallControllerImpl implements CallController {
    public final CallActivity activity;

    public CallControllerImpl(CallActivity activity) {
        this.activity = activity;
    }
}
