package app.chat.sync;

import app.chat.model.DeviceRecord;
import app.model.CachedRecord;
import app.model2.Message2;
import app.model2.SendMessageStatus;
import attachment.model.Attachment;

import io.realm.n0_2;

/** Writes of the chat database: message states, call records and the counts behind the app badge. */
public final class CallTaskManager extends steps.FieldUpdateStep {
    public final int kind;
    public final ChatQueries queries;

    public CallTaskManager(int kind) {
        this.kind = kind;
        this.queries = new ChatQueries(kind);
    }

    /** The app badge: unread messages of every chat plus the missed-call notices. */
    public static int countUnread(n0_2 realm) {
        int messages = ChatQueries.countUnreadMessages(realm, false) + ChatQueries.countUnreadMessages(realm, true);
        return messages + (int) realm.where(DeviceRecord.class).r("type").count();
    }

    public static void deleteCallRecord(CachedRecord record, n0_2 realm) {
        if (record != null && record.isValid()) {
            record.deleteFromRealm();
        }
    }

    /**
     * A new own message to talkerId at time that carries the attachment, with label (the
     * attachment's icon text) as its text; not yet sent (seen status 0). The caller holds the
     * write transaction and saves it with MultiTypeHolder.saveMediaMessage.
     */
    public final Message2 createMessage(String talkerId, long time, Attachment attachment, String label, n0_2 realm) {
        Message2 message = (Message2) realm.i0(Message2.class, new ChatQueries(14).nextMessageId(realm));
        SendMessageStatus times = (SendMessageStatus) realm.h0(SendMessageStatus.class);
        times.setMessageTime(time);
        message.setSendMessage(times);
        message.setTalkerId(talkerId);
        message.setMessageText(label);
        message.setAttachment(attachment);
        message.setMessageTime(time);
        message.setSeenStatus(0);
        message.setFirst(true);
        message.setSenderIsMe(true);
        return message;
    }

    /**
     * Moves an own message on to status (1 at the server, 2 received, 3 seen) and stamps the time
     * of that step. A missing message, or a status the message has already passed, changes nothing.
     */
    public final void updateMessageStatus(Message2 message, int status, int type, n0_2 realm) {
        if (message == null || !message.isValid() || status <= message.getSeenStatus()) {
            return;
        }
        boolean inTransaction = realm.isInTransaction();
        if (!inTransaction) {
            realm.beginTransaction();
        }
        message.setSeenStatus(status);
        SendMessageStatus times = message.getSendMessage();
        if (times == null) {
            times = realm.createObject(SendMessageStatus.class);
            message.setSendMessage(times);
        }
        long now = System.currentTimeMillis();
        switch (status) {
            case 1:
                times.setArrivedToServerTime(now);
                break;
            case 2:
                times.setReceivedMessageTime(now);
                break;
            case 3:
                times.setSeenMessageTime(now);
                break;
            default:
                break;
        }
        if (!inTransaction) {
            realm.commitTransaction();
        }
    }
}
