package app.call7;

import com.chat.android.service.CallService;

import org.webrtc.MediaConstraints;

import app.call4.CallManager;
import app.chat.conversation.MessageSender;
import app.chat.util.ChatActivityUtils;
import app.message.model.CallMessageModel;

/**
 * Starts an outgoing call once its keys are ready (CallEndHandler). Off the main thread it waits
 * until the call screen has added the local tracks (CallScreen.connectPeer sets
 * ChatActivityUtils.running under queueLock and wakes it); CallState.reset wakes it with running
 * cleared when the call ends first. Then the offer helper makes the offer and sends the call.
 */
public final class MessageFactory implements Runnable {

    public final CallEndHandler handler;
    public final boolean isVideo;
    public final CallMessageModel message;
    public final CallService service;
    public final String talkerId;
    public final MessageSender sender;

    public MessageFactory(CallEndHandler handler, boolean isVideo, CallMessageModel message, CallService service, String talkerId, MessageSender sender) {
        this.handler = handler;
        this.isVideo = isVideo;
        this.message = message;
        this.service = service;
        this.talkerId = talkerId;
        this.sender = sender;
    }

    @Override
    public final void run() {
        boolean ready;
        synchronized (ChatActivityUtils.queueLock) {
            try {
                if (!ChatActivityUtils.running) {
                    ChatActivityUtils.queueLock.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ready = ChatActivityUtils.running && CallManager.currentCall != null;
        }
        if (!ready) {
            CallEndHandler.endCall(service);
            return;
        }
        MediaConstraints constraints = new MediaConstraints();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", String.valueOf(isVideo)));
        EncryptedCallHelper offer = new EncryptedCallHelper();
        offer.tag = EncryptedCallHelper.class.getSimpleName();
        offer.cipher = CallManager.currentCall;
        offer.key = constraints;
        offer.ivSpec = message;
        offer.keyBytes = service;
        offer.keyName = sender;
        offer.enabled = isVideo;
        // The peer is ready: the offer is made and the call sent.
        offer.onError();
    }
}
