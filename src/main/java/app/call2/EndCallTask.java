/*
 * Ends a call: endCall sets the service state to 7, passes friendId and the shared CallState ids
 * to a new CallManager's acceptCall, then calls service.endCall().
 */
package app.call2;

import com.chat.android.service.CallService;

import app.call3.CallState;
import app.call6.CallManager;

public final class EndCallTask extends BaseCallTask {

    public final int kind;

    public EndCallTask(int kind) {
        this.kind = kind;
    }

    public static void endCall(CallService service, String friendId) {
        service.setState(7);
        String callId = CallState.callId;
        // Uses whatever call id and uid CallState holds at this moment.
        new CallManager(9, null).acceptCall("-1", friendId, "", 2, callId, CallState.callUId);
        service.endCall();
    }
}
