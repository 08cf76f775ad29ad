/*
 * Routes one message to its crypto session and decides the next step for it. A mode 2 task
 * re-posts the message on the crypto manager's handler: as mode 1 for messages sent by this user,
 * or as mode 0 for others. Modes 0 and 1 look the session up in cryptoManagerMap. Without a
 * session the message goes to addPending, and a session may be requested. With one, the session
 * fills CipherParams, and the outcome is posted to the session callback's handler as delivered
 * parameters, a dispatch, a resend or a reset.
 */
package app.chat.delivery;

import android.os.Handler;

import app.chat.callback.SessionCallback;
import app.chat.cipher.CipherParams;
import app.chat.conversation.MessageSender;
import app.chat.conversation.PostedAction;
import app.chat.crypto.ChatType;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.DHParameters;
import app.chat.crypto.EphemeralManager;
import app.receiver.SessionCache;
import app.message.model.MessageModel;
import app.runnables.ActionRunnable;
import app.support.CompatUtils;
import app.tasks.DispatchRunnable;
import eventbus.MultiplexTask;

public final class DeliveryTask implements Runnable {
    @Override
    public void run() {

        ChatType single = ChatType.SINGLE;
        ChatType group = ChatType.GROUP;
        // Any mode other than 0 or 1 takes the default branch; the two-argument constructor sets
        // mode 2 to get there.
        switch (this.mode) {
            case 0:
                // incoming message: find its session and hand out the receiving parameters
                EphemeralManager singleSession;
                // Status 1 keys the session by the talker and any other status by the group server
                // id, so a status 2 group message looks up groupServerId.
                if (this.message.cryptoModel.getStatus() == 1) {
                    singleSession = this.hub.cryptoManagerMap.get(this.message.talkerId);
                } else {
                    singleSession = this.hub.cryptoManagerMap.get(this.message.groupServerId);
                }
                if (singleSession == null) {
                    // A session is requested only when addPending returns false; when it returns
                    // true the task simply ends. The request type follows the same status test as
                    // the lookup above.
                    if (!this.hub.addPending(this.message)) {
                        if (this.message.cryptoModel.getStatus() == 1) {
                            ((MessageSender) this.hub.listener).requestSession(single, this.message.talkerId);
                            return;
                        }
                        ((MessageSender) this.hub.listener).requestSession(group, this.message.groupServerId);
                        return;
                    }
                    return;
                } else if (this.message.cryptoModel.getStatus() == 1) {
                    // Status 1 starts from the params carried by the message, so findSkippedKey
                    // can fill messageKey from a stored key; a non-null key skips straight to the
                    // dispatch below.
                    CipherParams settings = CompatUtils.toSettings(this.message);
                    singleSession.findSkippedKey(settings);
                    if (settings.messageKey == null) {
                        // Only the results 1 and 3 act here. Any other value, such as the 0 that
                        // CipherCodec returns, ends the task with nothing posted.
                        int comparison = singleSession.compareIndex(settings);
                        if (comparison == 1) {
                            DHParameters dhParameters = singleSession.receive(settings);
                            // receive may fill messageKey on the same params; if it stays null,
                            // the message is handed to a resend action on the handler instead of
                            // being delivered.
                            if (settings.messageKey != null) {
                                SessionCallback recPacket = this.hub.session;
                                MessageSender recReq = (MessageSender) recPacket;
                                recReq.deliverParameters(this.message, dhParameters);
                                return;
                            }
                            SessionCallback recPacket2 = this.hub.session;
                            MessageSender recReq2 = (MessageSender) recPacket2;
                            ActionRunnable resendRatchetAction = new ActionRunnable((MultiplexTask) recReq2.eventTask, this.message, 3, 11);
                            ((Handler) recReq2.handler).post(resendRatchetAction);
                            return;
                        } else if (comparison == 3) {
                            // The message is queued and the session removed from the map before
                            // the reset is posted. Later messages for this talker then find no
                            // session and go through addPending.
                            this.hub.addPending(this.message);
                            this.hub.cryptoManagerMap.remove(this.message.talkerId);
                            SessionCallback recPacket3 = this.hub.session;
                            String memberId = this.message.talkerId;
                            MessageSender recReq3 = (MessageSender) recPacket3;
                            PostedAction resetConnectionAction = new PostedAction((SessionCache) recReq3.ratchetStore, memberId, 14);
                            ((Handler) recReq3.handler).post(resetConnectionAction);
                            return;
                        } else {
                            return;
                        }
                    }
                    SessionCallback recPacket4 = this.hub.session;
                    MessageSender recReq4 = (MessageSender) recPacket4;
                    DispatchRunnable dispatchRunnable = new DispatchRunnable((SessionCache) recReq4.ratchetStore, this.message, settings, 9, 0);
                    ((Handler) recReq4.handler).post(dispatchRunnable);
                    return;
                } else if (this.message.cryptoModel.getStatus() == 2) {
                    // Status 2 ignores the message's own params and starts from empty ones;
                    // nothing is posted when no key results.
                    CipherParams settings2 = new CipherParams();
                    singleSession.findSkippedKey(settings2);
                    DHParameters dhParameters2 = singleSession.receive(settings2);
                    if (settings2.messageKey != null) {
                        SessionCallback recPacket5 = this.hub.session;
                        MessageSender recReq5 = (MessageSender) recPacket5;
                        recReq5.deliverParameters(this.message, dhParameters2);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 1:
                // outgoing message: find its session and hand out the sending parameters
                String serverId = this.message.groupServerId != null && !this.message.groupServerId.isEmpty() ? this.message.groupServerId : this.message.talkerId;
                EphemeralManager sessionManager = this.hub.cryptoManagerMap.get(serverId);
                if (sessionManager == null) {
                    if (!this.hub.addPending(this.message)) {
                        if (this.message.groupServerId != null && !this.message.groupServerId.isEmpty()) {
                            ((MessageSender) this.hub.listener).requestSession(group, serverId);
                            return;
                        }
                        ((MessageSender) this.hub.listener).requestSession(single, serverId);
                        return;
                    }
                    return;
                } else if (this.message.cryptoModel.getStatus() == 1) {
                    CipherParams settings3 = CompatUtils.toSettings(this.message);
                    sessionManager.findSkippedKey(settings3);
                    if (settings3.messageKey == null) {
                        int comparison2 = sessionManager.compareIndex(settings3);
                        // Unlike the incoming path, 2 is accepted as well, and prepareSend's
                        // parameters are delivered without any messageKey check.
                        if (comparison2 == 1 || comparison2 == 2) {
                            DHParameters dhParameters3 = sessionManager.prepareSend(settings3);
                            SessionCallback recPacket7 = this.hub.session;
                            MessageSender recReq7 = (MessageSender) recPacket7;
                            recReq7.deliverParameters(this.message, dhParameters3);
                            return;
                        } else if (comparison2 == 3) {
                            this.hub.addPending(this.message);
                            // Removed under serverId, which is the group id for group messages, so
                            // the whole group session is dropped.
                            this.hub.cryptoManagerMap.remove(serverId);
                            SessionCallback recPacket8 = this.hub.session;
                            String memberId2 = serverId;
                            MessageSender recReq8 = (MessageSender) recPacket8;
                            PostedAction resetConnectionAction2 = new PostedAction((SessionCache) recReq8.ratchetStore, memberId2, 14);
                            ((Handler) recReq8.handler).post(resetConnectionAction2);
                            return;
                        } else {
                            return;
                        }
                    }
                    SessionCallback recPacket9 = this.hub.session;
                    MessageSender recReq9 = (MessageSender) recPacket9;
                    DispatchRunnable dispatchRunnable2 = new DispatchRunnable((SessionCache) recReq9.ratchetStore, this.message, settings3, 9, 0);
                    ((Handler) recReq9.handler).post(dispatchRunnable2);
                    return;
                } else if (this.message.cryptoModel.getStatus() == 2) {
                    CipherParams settings4 = new CipherParams();
                    sessionManager.findSkippedKey(settings4);
                    DHParameters dhParameters4 = sessionManager.prepareSend(settings4);
                    // As on the incoming side, status 2 delivers only when a key was found;
                    // otherwise the task ends silently.
                    if (settings4.messageKey != null) {
                        SessionCallback recPacket10 = this.hub.session;
                        MessageSender recReq10 = (MessageSender) recPacket10;
                        recReq10.deliverParameters(this.message, dhParameters4);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            default:
                MessageModel messageModel = this.message;
                // Own messages are stamped with the manager's current pubKeyVersion before the
                // sending pass; others keep their version.
                if (messageModel.senderIsMe) {
                    messageModel.myVersion = this.hub.pubKeyVersion;
                    DeliveryTask deliveryTask = new DeliveryTask(messageModel, this.hub, 1);
                    this.hub.handler.post(deliveryTask);
                    return;
                }
                CryptoManager cryptoManager = this.hub;
                cryptoManager.getClass();
                DeliveryTask deliveryTask2 = new DeliveryTask(messageModel, cryptoManager, 0);
                cryptoManager.handler.post(deliveryTask2);
                return;
        }
    }

    public final int mode;
    public final MessageModel message;
    public final CryptoManager hub;

    /**
     * Mode 0 runs the incoming path, 1 the outgoing path, and any other value the routing step.
     */
    public DeliveryTask(MessageModel message, CryptoManager hub, int mode) {
        this.mode = mode;
        this.message = message;
        this.hub = hub;
    }

    /**
     * Builds a routing task (mode 2); note that its argument order differs from the three-argument
     * constructor.
     */
    public DeliveryTask(CryptoManager hub, MessageModel message3) {
        this.mode = 2;
        this.hub = hub;
        this.message = message3;
    }
}
