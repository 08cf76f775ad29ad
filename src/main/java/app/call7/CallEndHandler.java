/*
 * Decides what to do with an incoming call message that carries a CallService. If the message's
 * EMDH crypto model has a message public key and the message id equals CallState.mode, a
 * MessageFactory task is queued through AppUtil.execute. Otherwise the call is torn down through
 * the static endCall, which EncryptedCallHelper also calls when offer setup fails.
 */
package app.call7;

import com.chat.android.service.CallService;
import com.chat.android.util.AppUtil;

import app.chat.conversation.MessageSender;

import app.attachment3.MessageHandler;

import app.call3.CallState;

import app.call6.CallManager;

import app.message.model.CallMessageModel;
import app.message.model.EmdhCryptoModel;
import app.message.model.MessageModel;

public final class CallEndHandler implements MessageHandler {

    /**
     * Does something only when CallService.instance is not running. It reports the end to a new
     * CallManager with reason "-1" and the phone number, mode and display name held in CallState,
     * then tells the given service to end the call.
     */
    public static void endCall(CallService service) {
        if (!CallService.isRunning(CallService.instance)) {
            String str = CallState.phoneNumber;
            new CallManager(9, null).endCallWithReason("-1", str, CallState.mode, CallState.displayName);
            service.endCall();
        }
    }

    @Override
    public final void prepare(MessageModel messageModel) {
    }

    @Override
    public final void process(MessageModel messageModel, MessageSender messageSender) {
        CallMessageModel incomingCallMessage = (CallMessageModel) messageModel;
        CallService callService = incomingCallMessage.callService;

        boolean isEnded = true;
        // The cast assumes every call message here carries an EmdhCryptoModel; any other crypto
        // model throws ClassCastException before either branch runs.
        EmdhCryptoModel emdhCryptoModel = (EmdhCryptoModel) ((CallMessageModel) messageModel).cryptoModel;
        // Both checks must pass. For example, a present key whose message id differs from
        // CallState.mode still falls through to endCall.
        if (emdhCryptoModel.messagePublicKey != null && messageModel.id == CallState.mode) {

            boolean isMissed = incomingCallMessage.isMissed;
            String talkerId = incomingCallMessage.talkerId;
            AppUtil.execute(new MessageFactory(this, isMissed, incomingCallMessage, callService, talkerId, messageSender));
            // Clearing the flag is the only thing that stops endCall from running once the factory
            // task has been queued.
            isEnded = false;
        }
        if (isEnded) {
            endCall(callService);
        }
    }

    @Override
    public final void finish() {
    }
}
