package app.chat.sync;

import app.chat.model.ChatUser;
import app.chat.model.DeviceRecord;
import app.chat.model.GroupRecord;
import app.chat.util.ChatActivityUtils;
import app.model2.ChatItem;
import app.model.CachedRecord;
import app.message.model.MessageModel;
import app.model2.ChatSummary;
import app.model2.Message2;
import app.model2.ReadReceipt;
import app.model2.SendMessageStatus;
import app.model2.TimeRange;
import attachment.model.Attachment;

import io.realm.app_chat_model_GroupRecordRealmProxy;
import io.realm.n0_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
     * A new own message to talkerId at time, under a fresh unique id, that carries the attachment, with label (the
     * attachment's icon text) as its text; not yet sent (seen status 0). The caller holds the
     * write transaction and saves it with MultiTypeHolder.saveMediaMessage.
     */
    public final Message2 createMessage(String talkerId, long time, Attachment attachment, String label, n0_2 realm) {
        Message2 message = (Message2) realm.i0(Message2.class, new ChatQueries(14).nextMessageId(realm));
        SendMessageStatus times = (SendMessageStatus) realm.h0(SendMessageStatus.class);
        times.setMessageTime(time);
        message.setSendMessage(times);
        message.setTalkerId(talkerId);
        // no group: an empty group id, as a received message's (MessageModel), which the chat's media list asks for
        message.setGroupServerId("");
        message.setMessageText(buildMessageText(realm));
        message.setEncodedText(label);
        message.setAttachment(attachment);
        message.setMessageTime(time);
        message.setSeenStatus(0);
        message.setFirst(true);
        message.setSenderIsMe(true);
        return message;
    }

    /**
     * The unique id of a new own text message, which MediaMessageTask writes through
     * Message2.setMessageText (the message's uniqueId column, r): a fresh token that no stored
     * message carries yet.
     */
    public final String buildMessageText(n0_2 realm) {
        String uniqueId = ChatActivityUtils.generateToken();
        while (realm.where(Message2.class).equalTo("uniqueId", uniqueId).findFirst() != null) {
            uniqueId = ChatActivityUtils.generateToken();
        }
        return uniqueId;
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
     * with the server's time; it keeps its group id ("" outside a group, as the models' hasGroup
     * reads it) and whether it is decrypted (resolved). received marks it as not sent by this user.
     * Its receive times (the details screen's) are the arrival, now, and the reading, now as well
     * when it arrives in the open chat with its sender.
     */
    public final Message2 createMessage(MessageModel model, Attachment attachment, String label, boolean received, n0_2 realm) {
        Message2 message = (Message2) realm.i0(Message2.class, new ChatQueries(14).nextMessageId(realm));
        message.setMessageServerId(model.messageServerId);
        message.setUniqueId(model.uniqueId);
        message.setTalkerId(model.talkerId);
        message.setGroupServerId(model.groupServerId);
        message.setEncodedText(label);
        // a received attachment has no id of its own yet: it gets one, by which its row's model
        // finds it again (AttachmentDataManager.updateAttachmentStatus), as an own one does
        if (attachment != null && attachment.getId() == null) {
            attachment.setId(ChatActivityUtils.generateToken());
        }
        message.setAttachment(attachment);
        message.setMessageTime(model.saveFromServerTime);
        message.setSenderIsMe(!received);
        message.setFirst(true);
        message.setResolved(model.isResolved);
        TimeRange times = (TimeRange) realm.h0(TimeRange.class);
        times.setStartTime(System.currentTimeMillis());
        times.setEndTime(ChatActivityUtils.isChatActiveWith(model.talkerId) ? times.getStartTime() : 0);
        message.setReceiveMessage(times);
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

    /**
     * The user of member memberServerId, created with its member row when missing: name and number
     * (phoneNumber, also the shown number), whether the phone book has it, and the member's profile
     * image, status, last seen time and active state. The caller holds the write transaction.
     */
    public final ChatUser createChatUser(String name, String phoneNumber, String memberServerId, String profileImage,
            boolean inPhoneBook, String status, long lastSeen, boolean active, n0_2 realm) {
        app_chat_model_GroupRecordRealmProxy member = (app_chat_model_GroupRecordRealmProxy) realm.n0(GroupRecord.class).k("memberServerId", memberServerId).n();
        if (member == null) {
            member = (app_chat_model_GroupRecordRealmProxy) realm.i0(GroupRecord.class, memberServerId);
        }
        member.status = status;
        member.profileImage = profileImage;
        member.lastSeen = lastSeen;
        member.setActive(active);
        ChatUser user = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", memberServerId).n();
        if (user == null) {
            user = (ChatUser) realm.h0(ChatUser.class);
            user.setMember(member);
        }
        user.setPhoneNumber(phoneNumber);
        user.setPhoneNumberDisplay(phoneNumber);
        user.updateDisplayName(name);
        user.setThereDef(inPhoneBook);
        user.setAvailableUser(true);
        return user;
    }

    /** The phone-book contact of a member again (createChatUser under its other name). */
    public final ChatUser insertMessage(String name, String phoneNumber, String memberServerId, String profileImage,
            boolean inPhoneBook, String status, long lastSeen, boolean active, n0_2 realm) {
        return createChatUser(name, phoneNumber, memberServerId, profileImage, inPhoneBook, status, lastSeen, active, realm);
    }

    /**
     * Drops the deleted-member users of memberServerId after the member came back as the user named
     * displayName: their call records move to that user (ChatHelpers.mergeDuplicateUsers), or they are deleted when it is missing.
     */
    public static void removeMember(String memberServerId, String displayName, n0_2 realm) {
        ChatUser keep = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", memberServerId)
                .h("isDeletedMember", Boolean.FALSE).k("displayName", displayName).n();
        ArrayList<ChatUser> deleted = new ArrayList<>();
        for (Object user : realm.n0(ChatUser.class).k("member.memberServerId", memberServerId)
                .h("isDeletedMember", Boolean.TRUE).l()) {
            deleted.add((ChatUser) user);
        }
        if (keep != null) {
            com.bumptech.glide.ChatHelpers.mergeDuplicateUsers(keep, realm, deleted.toArray(new ChatUser[0]));
            return;
        }
        for (ChatUser user : deleted) {
            user.deleteFromRealm();
        }
    }

    /** Stores phoneNumber as the number of member userId's user; a member with no user is left alone. */
    public final void saveContact(String userId, String phoneNumber, n0_2 realm) {
        ChatUser user = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", userId).n();
        if (user != null) {
            user.setPhoneNumber(phoneNumber);
        }
    }

    /** An empty file's message: it is resolved, no file will come. The caller holds the transaction. */
    public static void resolveMessage(ChatItem item, n0_2 realm) {
        item.getMessage().setResolved(true);
    }

    /** An empty file's chat item without a message: nothing will come, so it goes. */
    public static void resolveSummary(ChatItem item) {
        item.deleteFromRealm();
    }

    /** Points the talker's chat-list entry at its newest message, in its own transaction. */
    public final void processConversation(String talkerId, n0_2 realm) {
        realm.beginTransaction();
        new ChatSyncHelper(0).syncChat(0, realm, talkerId);
        realm.I();
    }
}
