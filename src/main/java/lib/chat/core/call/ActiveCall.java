package lib.chat.core.call;

import app.call3.CallState;

import com.chat.android.service.CallService;

/** What the rest of the app asks about the call under way, read from CallService's state. */
public final class ActiveCall {

    public static boolean isConnected() {
        return CallService.isConnected(CallService.currentState);
    }

    /** The speaker setting the call runs with. */
    public static boolean isSpeakerOn() {
        return CallState.speakerDefault;
    }
}
