package app.callui;

import app.call3.CallState;
import app.call4.CallServiceIntents;

/**
 * Run when the permissions for answering are refused: the incoming call is rejected, and the call
 * service ends it.
 */
public final class CallHelper {
    public final void execute() {
        new CallServiceIntents().sendIncomingReject(CallState.phoneNumber, CallState.displayName);
    }
}
