/*
 * Completes setup for a call session that already exists once credentials arrive. onResult builds
 * a TurnAccount from the map and replaces CallManager.currentCall with a PeerConnectionManager for
 * the session's talker. It has the service prepare the call under CallState.displayName and
 * attaches the service to the session. It then starts ringing through app.call6.CallManager, and
 * only then passes the same session to the setup callback.
 */
package app.call4;

import com.chat.android.service.CallService;

import app.ddp.RequestState;
import app.message.model.CallMessageModel;
import app.call3.CallState;
import app.call3.TurnAccount;
import app.callback2.ResultCallback;
import setup.CallSetupCallback;

import java.util.HashMap;

public final class CallLoginHandler implements ResultCallback {
    public final CallMessageModel callSession;
    public final boolean isOutgoing;
    public final RequestState serviceHolder;
    public final CallSetupCallback callFlow;

    public CallLoginHandler(RequestState serviceHolder, CallMessageModel callSession, boolean isOutgoing, CallSetupCallback callFlow) {
        this.serviceHolder = serviceHolder;
        this.callSession = callSession;
        this.isOutgoing = isOutgoing;
        this.callFlow = callFlow;
    }

    @Override
    public final void onResult(HashMap map) {
        TurnAccount turnAccount = new TurnAccount();
        turnAccount.username = ((String) map.get("username"));
        turnAccount.password = ((String) map.get("password"));
        CallManager.currentCall = new PeerConnectionManager((CallService) this.serviceHolder.service, this.callSession.talkerId, turnAccount, this.isOutgoing);
        ((CallService) this.serviceHolder.service).prepareCall(this.callSession.talkerId, CallState.displayName, this.isOutgoing);
        this.callSession.callService = (CallService) this.serviceHolder.service;
        // Ringing is requested before onCallPrepared, so the callback runs with ringing already
        // under way for this callId.
        app.call6.CallManager.startRinging("-1", this.callSession.talkerId, this.callSession.callId);
        ((CallSetupCallback) this.callFlow).onCallPrepared(this.callSession);
    }

    @Override
    public final void onComplete() {
    }
}
