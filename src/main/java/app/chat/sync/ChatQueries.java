package app.chat.sync;

import app.chat.model.ContactProfile;
import app.group4.GroupInfo;
import app.group4.NotificationChannel2;
import app.model.CachedRecord;
import app.model2.ChatItem;
import app.model2.ChatSummary;
import app.model2.LastMessage;
import app.model2.Message2;
import app.realm.callback.RealmCallback;

import attachment.model.Attachment;

import com.chat.android.util.AppUtil;

import share.ContactIndex;

import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.OrderedRealmCollectionSnapshot;
import io.realm.n0_2;

/**
 * The chat database's lookups: messages, conversations, groups, calls, notification channels and
 * the own profile. A conversation is a group's server id, or a member's id for a one-to-one chat.
 */
public final class ChatQueries {
    /** Which table nextId numbers: 4 calls, 9 date headers, 13 chat list items, 16 share list rows. */
    public final int kind;

    public ChatQueries(int kind) {
        this.kind = kind;
    }

    /**
     * Whether an attachment in this transfer state was just started by a tap (7: download, 11:
     * retry), so a missing media permission may be asked for; background work (any other state)
     * never asks.
     */
    public static boolean isCallType(int state) {
        return state == 7 || state == 11;
    }

    /** A free primary key for a new row of the table that kind names. */
    public final int nextId(n0_2 realm) {
        switch (kind) {
            case 4:
                return nextFreeId(CachedRecord.class, realm);
            case 9:
                return nextFreeId(ChatSummary.class, realm);
            case 13:
                return nextFreeId(ChatItem.class, realm);
            case 16:
                return nextFreeId(ContactIndex.class, realm);
            default:
                throw new IllegalStateException("No id sequence for kind " + kind);
        }
    }

    /**
     * Looks up, off the main thread, the call record with this id and hands it (or null) to the
     * callback together with the realm it was read from.
     */
    public final void query(int callId, RealmCallback callback) {
        AppUtil.execute(() -> {
            n0_2 realm = n0_2.getDefaultInstance();
            try {
                callback.apply2(realm.where(CachedRecord.class).equalTo("id", callId).findFirst(), realm);
            } finally {
                realm.close();
            }
        });
    }

    /** A free primary key for a new message. */
    public final int nextMessageId(n0_2 realm) {
        return nextFreeId(Message2.class, realm);
    }

    /** One more than the row count, or the next number above it that no row holds yet. */
    static <E extends RealmModel> int nextFreeId(Class<E> table, n0_2 realm) {
        int id = (int) realm.where(table).count() + 1;
        while (realm.where(table).equalTo("id", id).findFirst() != null) {
            id++;
        }
        return id;
    }

    /** The own profile, or null before sign-up has stored one. */
    public static ContactProfile getFirstEntry(n0_2 realm) {
        return realm.where(ContactProfile.class).findFirst();
    }

    public static GroupInfo findGroupByServerId(String groupServerId, n0_2 realm) {
        return realm.where(GroupInfo.class).equalTo("groupServerId", groupServerId).findFirst();
    }

    /** The share list row of a chat, by its talker id, or null. */
    public static ContactIndex findContactIndex(String talkerId, n0_2 realm) {
        return realm.where(ContactIndex.class).equalTo("talkerId", talkerId).findFirst();
    }

    public static CachedRecord findCallByServerId(String callServerId, n0_2 realm) {
        return realm.where(CachedRecord.class).equalTo("callServerId", callServerId).findFirst();
    }

    public static RealmResults<CachedRecord> queryAllCallRecords(n0_2 realm) {
        return realm.where(CachedRecord.class).findAll();
    }

    public static NotificationChannel2 findChannelById(String channelId, n0_2 realm) {
        return realm.where(NotificationChannel2.class).equalTo("channelId", channelId).findFirst();
    }

    public static Attachment findMessageContentById(String attachmentId, n0_2 realm) {
        return realm.where(Attachment.class).equalTo("id", attachmentId).findFirst();
    }

    /** A message by the id the server gave it, or null. */
    public static Message2 findMessageByServerIdOrNull(String messageServerId, n0_2 realm) {
        if (messageServerId == null) {
            return null;
        }
        return realm.where(Message2.class).equalTo("messageServerId", messageServerId).findFirst();
    }

    /**
     * On the background task queue: the message with this server id (null when there is none)
     * handed to writer with that thread's realm (MessageReadCallback, CallEventCallback).
     */
    public static void queryMessageOnBackground(String messageServerId, realmtasks.RealmWriter writer) {
        new app.executor.FourthTaskQueue().enqueue(new background.BackgroundTask() {
            @Override
            public void run() {
                writer.write(findMessageByServerIdOrNull(messageServerId, realm), (io.realm.Realm) realm);
            }
        });
    }

    public static ChatItem findChatItem(int messageId, n0_2 realm) {
        return realm.where(ChatItem.class).equalTo("message.id", messageId).findFirst();
    }

    /** The messages of one conversation, oldest first. */
    public static RealmResults<Message2> queryLatestMessage(String conversationId, n0_2 realm) {
        return conversation(conversationId, realm).y("messageTime", 1).findAll();
    }

    /** The newest message of a conversation, or null when it has none. */
    public static Message2 findLatestEligibleMessage(String conversationId, n0_2 realm) {
        return conversation(conversationId, realm).y("messageTime", 2).findFirst();
    }

    /** Own text messages that the server has not yet confirmed, oldest first. */
    public static OrderedRealmCollectionSnapshot<Message2> queryUnseenTransfers(n0_2 realm) {
        return unsent(realm).f("attachment").y("messageTime", 1).findAll().b();
    }

    /** Own messages with an attachment that the server has not yet confirmed, oldest first. */
    public static OrderedRealmCollectionSnapshot<Message2> queryUnseenAttachments(n0_2 realm) {
        return unsent(realm).r("attachment").y("messageTime", 1).findAll().b();
    }

    /** All own messages that the server has not yet confirmed. */
    public static OrderedRealmCollectionSnapshot<Message2> queryUnsynced(n0_2 realm) {
        return unsent(realm).findAll().b();
    }

    /** Unread messages over the chat list: of groups, or of one-to-one chats. */
    public static int countUnreadMessages(n0_2 realm, boolean groups) {
        int total = 0;
        for (LastMessage chat : realm.where(LastMessage.class).equalTo("isGroup", groups).findAll()) {
            total += chat.getUnReadMessageCount();
        }
        return total;
    }

    private static RealmQuery<Message2> unsent(n0_2 realm) {
        return realm.where(Message2.class).equalTo("senderIsMe", true).s(1, "seenStatus");
    }

    private static RealmQuery<Message2> conversation(String conversationId, n0_2 realm) {
        RealmQuery<Message2> query = realm.where(Message2.class);
        if (findGroupByServerId(conversationId, realm) != null) {
            return query.equalTo("groupServerId", conversationId);
        }
        return query.equalTo("talkerId", conversationId).equalTo("groupServerId", "");
    }
}
