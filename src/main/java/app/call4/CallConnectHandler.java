/*
 * Turns the result of a credentials request into a new call session object. onResult copies
 * "username" and "password" from the map into a TurnAccount, replaces the shared
 * CallManager.currentCall with a PeerConnectionManager built on the service held in the delegate,
 * and fills a CallMessageModel marked as sent by this side and not resolved. It then hands that
 * model to the setup callback. onComplete does nothing, so all the work happens in onResult.
 */
package app.call4;

import com.chat.android.service.CallService;

import app.call3.CallState;
import app.call3.TurnAccount;

import app.chat.media2.ChatDelegate;

import app.callback2.ResultCallback;

import app.message.model.CallMessageModel;
import app.message.model.EmdhCryptoModel;


import setup.CallSetupCallback;

import java.util.HashMap;

/**
 * Like CallLoginHandler, but it builds a new session, an own call's message for the hub, rather
 * than using an existing one.
 */
public final class CallConnectHandler implements ResultCallback {
    public final ChatDelegate callContext;
    public final String remoteId;
    public final boolean outgoing;
    public final boolean videoEnabled;
    public final int callType;
    public final CallSetupCallback listener;

    public CallConnectHandler(ChatDelegate callContext, String remoteId, boolean outgoing, boolean videoEnabled, int callType, CallSetupCallback listener) {
        this.callContext = callContext;
        this.remoteId = remoteId;
        this.outgoing = outgoing;
        this.videoEnabled = videoEnabled;
        this.callType = callType;
        this.listener = listener;
    }

    @Override
    public final void onResult(HashMap map) {
        TurnAccount turnAccount = new TurnAccount();
        // A missing key leaves the field null. A value that is not a String throws
        // ClassCastException before currentCall is touched.
        turnAccount.username = ((String) map.get("username"));
        turnAccount.password = ((String) map.get("password"));
        // currentCall is set before the listener is told, so the callback can already reach the
        // new connection through CallManager.currentCall.
        CallManager.currentCall = new PeerConnectionManager((CallService) this.callContext.first, this.remoteId, turnAccount, this.outgoing);
        CallMessageModel callMessageModel = new CallMessageModel();
        callMessageModel.talkerId = this.remoteId;
        callMessageModel.callService = (CallService) this.callContext.first;
        // Field mapping: CallState.mode goes to id, videoEnabled to isMissed, and the
        // constructor's callType to cryptoModel.friendVersion.
        callMessageModel.id = CallState.mode;
        callMessageModel.isResolved = false;
        callMessageModel.senderIsMe = true;
        callMessageModel.isMissed = this.videoEnabled;
        EmdhCryptoModel cryptoModel = new EmdhCryptoModel();
        cryptoModel.friendVersion = this.callType;
        callMessageModel.cryptoModel = cryptoModel;
        ((CallSetupCallback) this.listener).onCallPrepared(callMessageModel);
    }

    @Override
    public final void onComplete() {
    }
}
