/*
 * After a message is sent, reconciles its stored records inside one Realm transaction and then
 * hands the message on for dispatch. The Realm instance comes from the ValueHolder passed as
 * target. For messages sent by this user, other than UNKNOWN_USER and CALL types, it updates the
 * stored Message2 found by uniqueId, removes the ContactRecord matched by the method id, and looks
 * up the attachment for non-text messages. When the crypto model's status is 1, it also looks up
 * the matching MessageDhParameters and OldMessageKeysRealmModel rows. Finally it posts an
 * ActionRunnable to the MessageSender's Handler.
 */
package app.chat.delivery;

import android.os.Handler;

import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.ContactMessageModel;
import com.chat.android.messageModel.LocationMessageModel;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import io.realm.RealmQuery;
import io.realm.NullRealmAnyOperator;
import io.realm.internal.objectstore.OsKeyPathMapping;
import io.realm.n0_2;
import io.realm.RealmObject;
import io.realm.RealmAny;

import app.chat.conversation.MessageSender;

import app.receiver.ValueHolder;

import app.chat.model.ContactRecord;
import app.message.model.MessageModel;
import app.message.model.EmdhCryptoModel;
import app.model2.Message2;
import app.model2.SendMessageStatus;
import app.call6.MediaHelper;
import attachment.model.Attachment;
import ratchet.MessageDhParameters;
import ratchet.OldMessageKeysRealmModel;
import attachment.AttachmentType;
import eventbus.MultiplexTask;
import app.runnables.ActionRunnable;

/**
 * Two unrelated jobs share this class. taskType 0 updates stored message state after a send, and
 * taskType 1 (the measurement service's user properties) is a library internal that nothing
 * builds. Each field's meaning depends on the type.
 */
public final class SentMessageUpdateTask implements Runnable {
    /**
     * Only 0 has working code in run; any other value throws.
     */
    public final int taskType;
    public final Object message;
    /**
     * Chooses the type 0 update: true writes only a changed server id, false also overwrites the
     * message time.
     */
    public final boolean flag;
    public final Object holder;
    public final Object target;
    public final String tag;
    /**
     * Used in run as the method id that keys the ContactRecord.
     */
    public final String messageId;

    public SentMessageUpdateTask(MessageModel message, boolean flag, String _messageId, MessageSender holder, ValueHolder target) {
        this.taskType = 0;
        String str = SentMessageUpdateTask.class.getSimpleName();
        this.tag = str;
        this.message = message;
        this.flag = flag;
        this.messageId = _messageId;
        this.holder = holder;
        this.target = target;
    }

    /**
     * A null or empty methodId does nothing; otherwise it must be a decimal integer (for example
     * "42" becomes 42), since Integer.parseInt throws NumberFormatException on text such as "abc".
     */
    public static void deleteByMethodId(String methodId, n0_2 realm) {
        if (methodId != null && !methodId.equals("")) {
            int methodIdInt = Integer.parseInt(methodId);
            RealmQuery query = realm.n0(ContactRecord.class);
            query.i("methodId", methodIdInt);
            RealmObject existing = (ContactRecord) query.n();
            if (existing != null) {
                existing.c();
            }
        }
    }


    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // The holder's value must be an n0_2 instance, or this cast throws
                // ClassCastException.
                n0_2 realmInsta = (n0_2) ((ValueHolder) this.target).value;
                // Everything up to realmInsta.I() at the end of case 0 runs after this call, so
                // the Message2, ContactRecord, attachment and key queries below all go through
                // this instance.
                realmInsta.beginTransaction();
                if (((MessageModel) this.message).senderIsMe) {
                    if (!(((MessageModel) this.message).getMessageType() == AttachmentType.UNKNOWN_USER || ((MessageModel) this.message).getMessageType() == AttachmentType.CALL)) {
                        // When flag is true and no Message2 matches the uniqueId, a non-empty
                        // method id is passed to MediaHelper.dispatchIdEvent instead of removing
                        // the ContactRecord.
                        if (this.flag) {
                            String methodId = this.messageId;
                            MessageModel sentMessage = (MessageModel) this.message;
                            String uniqueId = sentMessage.uniqueId;
                            String serverId = sentMessage.messageServerId;
                            Message2 storedMessage = (Message2) SharedStaticHelpers.findFirstEqualTo(realmInsta, Message2.class, "uniqueId", uniqueId);
                            if (storedMessage != null) {
                                // The server id is written only when it differs from the
                                // stored one.
                                if (!serverId.equals(storedMessage.getMessageServerId())) {
                                    storedMessage.setMessageServerId(serverId);
                                }
                                deleteByMethodId(methodId, realmInsta);
                            } else if (!methodId.isEmpty()) {
                                MediaHelper.dispatchIdEvent(methodId);
                            }
                        } else {
                            // When flag is false, the server id and server time are written to the
                            // stored message without comparing them first. Its SendMessageStatus,
                            // if present, gets the same time. No event is sent when the message is
                            // missing.
                            String methodId = this.messageId;
                            MessageModel messageModel = (MessageModel) this.message;
                            String uniqueId = messageModel.uniqueId;
                            String serverId = messageModel.messageServerId;
                            long serverTime = messageModel.saveFromServerTime;
                            Message2 message2 = (Message2) SharedStaticHelpers.findFirstEqualTo(realmInsta, Message2.class, "uniqueId", uniqueId);
                            if (message2 != null) {
                                message2.setMessageServerId(serverId);
                                message2.setMessageTime(serverTime);
                                SendMessageStatus sendMessage = message2.getSendMessage();
                                if (sendMessage != null) {
                                    sendMessage.setMessageTime(serverTime);
                                    message2.setSendMessage(sendMessage);
                                }
                                deleteByMethodId(methodId, realmInsta);
                            }
                        }
                        // The attachment id is read from the subtype's mimeType field. Any type
                        // other than TEXT, CONTACT or LOCATION must be an AttachmentMessageModel,
                        // or the cast throws ClassCastException.
                        if (((MessageModel) this.message).getMessageType() != AttachmentType.TEXT) {
                            String attachmentId;
                            if (((MessageModel) this.message).getMessageType() == AttachmentType.CONTACT) {
                                attachmentId = ((ContactMessageModel) this.message).mimeType;
                            } else if (((MessageModel) this.message).getMessageType() == AttachmentType.LOCATION) {
                                attachmentId = ((LocationMessageModel) this.message).mimeType;
                            } else {
                                attachmentId = ((AttachmentMessageModel) this.message).mimeType;
                            }
                            Attachment attachment = (Attachment) SharedStaticHelpers.findFirstEqualTo(realmInsta, Attachment.class, "id", attachmentId);
                            if (attachment != null) {
                                // Exceptions thrown while checking or writing the attachment are
                                // caught and dropped, so the key cleanup and the dispatch below
                                // still run.
                                try {
                                    if (RealmObject.isValid(attachment)) {
                                        int transferState = attachment.getTransferState();
                                        if (transferState != 7 && transferState != 7) {
                                            attachment.setAttachmentType(7);
                                        }
                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
                // The lookup id depends on direction. Messages sent here use a string built from
                // the local numeric id, or the uniqueId when that id is -1. Received messages use
                // the server id.
                if (((MessageModel) this.message).cryptoModel.getStatus() == 1) {
                    MessageModel messageModel2 = (MessageModel) this.message;
                    String str;
                    if (messageModel2.senderIsMe) {
                        str = SharedStaticHelpers.l(new StringBuilder(), String.valueOf(messageModel2.id), "");
                        if (messageModel2.id == -1) {
                            str = messageModel2.uniqueId;
                        }
                    } else {
                        str = messageModel2.messageServerId;
                    }
                    // The crypto model must be an EmdhCryptoModel for this cast, and the row must
                    // match both the id and the friendVersion.
                    MessageDhParameters webSender = (MessageDhParameters) realmInsta.n0(MessageDhParameters.class).k("id", str).i("friendVersion", ((EmdhCryptoModel) messageModel2.cryptoModel).friendVersion).n();
                    if (webSender != null) {
                        webSender.c();
                    }
                    MessageModel keyOwner = (MessageModel) this.message;
                    // The old message key row is matched on three fields: the talker id, the
                    // message public key bytes and the key index.
                    RealmQuery query = realmInsta.n0(OldMessageKeysRealmModel.class).k("memberServerId", keyOwner.talkerId);
                    byte[] publicKey = ((EmdhCryptoModel) keyOwner.cryptoModel).messagePublicKey;
                    io.realm.BaseRealm realm = query.b;
                    realm.h();
                    OsKeyPathMapping keyPath = realm.Z().e;
                    // A null public key is wrapped as a null RealmAny rather than a binary one, so
                    // the publicKey condition can still be built.
                    RealmAny publicKeyValue = new RealmAny(publicKey == null ? new NullRealmAnyOperator() : new io.realm.BinaryRealmAnyOperator(publicKey));
                    query.c.c(keyPath, "publicKey", publicKeyValue);
                    query.i("index", ((EmdhCryptoModel) keyOwner.cryptoModel).index);
                    OldMessageKeysRealmModel oldMessageKeysRealmModel = (OldMessageKeysRealmModel) query.n();
                    if (oldMessageKeysRealmModel != null) {
                        oldMessageKeysRealmModel.c();
                    }
                }
                realmInsta.I();
                // The hand-off to the sender's multiplex task happens after the block that follows
                // the transaction, and it is posted to the sender's Handler rather than run on
                // this thread.
                MessageSender senderInstance = (MessageSender) this.holder;
                MessageModel currentMessageSender = (MessageModel) this.message;
                ActionRunnable dispatchTask = new ActionRunnable((MultiplexTask) senderInstance.multiplexTask, currentMessageSender, 3, 11);
                ((Handler) senderInstance.handler).post(dispatchTask);
                return;
            }
            default:
                throw new UnsupportedOperationException("Firebase measurement internals: kind 1");
        }
    }
}
