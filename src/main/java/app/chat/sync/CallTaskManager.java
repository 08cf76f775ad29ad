package app.chat.sync;

import app.chat.model.ChatUser;
import app.chat.model.DeviceRecord;
import app.model.CachedRecord;
import app.message.model.MessageModel;
import app.model2.ChatSummary;
import app.model2.Message2;
import app.model2.ReadReceipt;
import app.model2.SendMessageStatus;
import attachment.model.Attachment;

import io.realm.n0_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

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

    /**
     * The missed-call notice of senderId's call at time (table "Notification", "VIDEO" or
     * "VOICE"), named after the caller: the notification lists it and the app badge counts it
     * until the calls tab clears it (CallCleanupTask). The caller holds the write transaction.
     */
    public static void saveCallRecord(String senderId, long time, boolean video, n0_2 realm) {
        DeviceRecord notice = realm.i0(DeviceRecord.class, ChatQueries.nextFreeId(DeviceRecord.class, realm));
        notice.setType(video ? "VIDEO" : "VOICE");
        notice.setTalkerId(senderId);
        notice.setCreatedTime(time);
        ChatUser caller = realm.where(ChatUser.class).equalTo("member.memberServerId", senderId).findFirst();
        notice.setDeviceName(caller == null ? senderId : ChatUser.getDisplayNameOrDefault(caller));
    }

    /**
     * Deletes a chat's messages and its chat-list entry; the entry of a group the user is still
     * in stays, emptied. The caller holds the write transaction.
     */
    public final void deleteConversation(String talkerId, boolean activeGroup, n0_2 realm) {
        ChatQueries.queryLatestMessage(talkerId, realm).f();
        new ChatSyncHelper(0).clearEntry(talkerId, !activeGroup, realm);
    }

    /**
     * Records the call's type (1 voice, 2 video) after the call switched, in its call record's
     * status column ("callType"), on the task queue's realm. A call with no record yet is left alone.
     */
    public final void sendCallType(int callType, String callServerId) {
        new app.executor.FifthTaskQueue().enqueue(new background.BackgroundTask() {
            @Override
            public void run() {
                CachedRecord record = ChatQueries.findCallByServerId(callServerId, realm);
                if (record != null) {
                    realm.beginTransaction();
                    record.setStatus(callType);
                    realm.I();
                }
            }
        });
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

    /**
     * A received message from model that carries the attachment, with label as its text, stamped
     * with the server's time; a group message keeps its group. received marks it as not sent by
     * this user.
     */
    public final Message2 createMessage(MessageModel model, Attachment attachment, String label, boolean received, n0_2 realm) {
        Message2 message = (Message2) realm.i0(Message2.class, new ChatQueries(14).nextMessageId(realm));
        message.setMessageServerId(model.messageServerId);
        message.setUniqueId(model.uniqueId);
        message.setTalkerId(model.talkerId);
        if (model.hasGroup()) {
            message.setGroupServerId(model.groupServerId);
        }
        message.setMessageText(label);
        message.setAttachment(attachment);
        message.setMessageTime(model.saveFromServerTime);
        message.setSenderIsMe(!received);
        message.setFirst(true);
        return message;
    }

    /**
     * The "Date" row of talkerId's chat for the day of time: its hash code is that day
     * (yyyyMMdd), so every message of one day shares it. It is created when missing.
     */
    public final ReadReceipt createDate(String talkerId, long time, n0_2 realm) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
        ReadReceipt date = (ReadReceipt) realm.n0(ReadReceipt.class).k("hashCode", day).k("talkerId", talkerId).n();
        if (date == null) {
            date = (ReadReceipt) realm.h0(ReadReceipt.class);
            date.setHashCode(day);
            date.setTimeStamp(time);
            date.setTalkerId(talkerId);
        }
        return date;
    }

    /** Links the day's header to its "Date" row. */
    public final void attach(ReadReceipt date, ChatSummary header, n0_2 realm) {
        header.setDate(date);
    }
}
