package app.chat.sync;

import app.chat.model.ChatUser;
import app.group4.GroupInfo;
import app.model2.CustomHeader;
import app.model2.LastMessage;
import app.model2.Message2;
import io.realm.RealmQuery;
import io.realm.n0_2;
import share.ContactIndex;

/**
 * Writes of the chat list: each chat's LastMessage entry (newest message, unread count, the
 * typing/upload header) and the group event messages (CustomHeader rows). kind names the role the
 * caller built it for: 0 chat-list writes, 1 queued method records, 2 member refreshes. None of
 * these methods opens a transaction; the callers do.
 */
public final class ChatSyncHelper {
    public final int kind;
    public final ChatQueries queries;
    /** The ids of the share list's rows (table "Share"). */
    public final ChatQueries sectionIds = new ChatQueries(16);

    public ChatSyncHelper(int kind) {
        this.kind = kind;
        this.queries = new ChatQueries(kind);
    }

    /** The chat-list entry of this talker or group, created when the chat has none yet. */
    private static LastMessage entry(String talkerId, boolean isGroup, n0_2 realm) {
        RealmQuery query = realm.n0(LastMessage.class);
        query.k("talkerId", talkerId);
        LastMessage entry = (LastMessage) query.n();
        if (entry == null) {
            entry = (LastMessage) realm.h0(LastMessage.class);
            entry.updateTalkerId(talkerId);
            entry.setGroup(isGroup);
        }
        return entry;
    }

    private static LastMessage findEntry(String talkerId, n0_2 realm) {
        RealmQuery query = realm.n0(LastMessage.class);
        query.k("talkerId", talkerId);
        return (LastMessage) query.n();
    }

    /**
     * Makes the message the newest of its chat. A message shown while its chat is open (skip)
     * marks the chat read; otherwise a received, unseen message counts as unread.
     */
    public final void process(boolean skip, Message2 message, n0_2 realm) {
        String conversationId = Message2.getConversationId(message);
        String groupServerId = message.getGroupServerId();
        LastMessage entry = entry(conversationId, groupServerId != null && !groupServerId.isEmpty(), realm);
        entry.setMessageAndUpdate(message);
        if (skip) {
            entry.setUnReadMessageCount(0);
            entry.setLastUnReadMessage(null);
        } else if (!message.isSenderIsMe() && !message.isSeen()) {
            entry.setUnReadMessageCount(entry.getUnReadMessageCount() + 1);
            entry.setLastUnReadMessage(message);
        }
    }

    /**
     * Saves a group event (type: created, added, removed, left, deleted…; text: the member id or
     * label) as a CustomHeader of the group at time, and shows it in the group's chat-list entry.
     * A null group (no match for the id) writes nothing. notify counts the event as unread.
     */
    public final void saveGroupMessage(GroupInfo group, long time, int type, String text, boolean notify, n0_2 realm) {
        if (group == null) {
            return;
        }
        String groupServerId = group.getGroupServerId();
        CustomHeader header = MediaMessageHelper.findOrCreateCustomMessage(type, time, realm, groupServerId, text);
        LastMessage entry = entry(groupServerId, true, realm);
        if (entry.getTalkerName() == null || entry.getTalkerName().isEmpty()) {
            entry.updateTalkerName(group.getTitle());
        }
        entry.setCustomHeaderAndUpdate(header);
        if (notify) {
            entry.setUnReadMessageCount(entry.getUnReadMessageCount() + 1);
        }
    }

    public final void addSystemMessage(GroupInfo group, long time, int type, String text, boolean notify, n0_2 realm) {
        saveGroupMessage(group, time, type, text, notify, realm);
    }

    /**
     * Shows a passing state (1 writing, 2 uploading) in the chat's entry as a header, without
     * moving the chat in the list, then syncs the entry with the chat's newest message. The header
     * has no time of its own (0), so each chat reuses one row per state.
     */
    public final void updateEntryAndSync(int state, n0_2 realm, String conversationId) {
        CustomHeader header = MediaMessageHelper.findOrCreateCustomMessage(state, 0L, realm, conversationId, "");
        syncChat(state, realm, conversationId);
        findEntry(conversationId, realm).setCustomHeader(header);
    }

    /**
     * Points the chat's entry at its newest message. State 0 (nobody writing or uploading) also
     * drops the header. A chat with no entry and no message is left alone.
     */
    public final void syncChat(int state, n0_2 realm, String talkerId) {
        Message2 latest = ChatQueries.findLatestEligibleMessage(talkerId, realm);
        LastMessage entry = findEntry(talkerId, realm);
        if (entry == null) {
            if (latest == null && state == 0) {
                return;
            }
            String groupServerId = latest == null ? null : latest.getGroupServerId();
            entry = entry(talkerId, groupServerId != null && !groupServerId.isEmpty(), realm);
        }
        if (state == 0) {
            entry.setCustomHeader(null);
        }
        if (latest != null) {
            entry.setMessageAndUpdate(latest);
        }
    }

    /** Ends a writing/uploading state: the entry of the message's chat shows the message again. */
    public final void clearEntryMessage(Message2 latest, n0_2 realm) {
        if (latest == null) {
            return;
        }
        LastMessage entry = findEntry(Message2.getConversationId(latest), realm);
        if (entry != null) {
            entry.setCustomHeader(null);
            entry.setMessageAndUpdate(latest);
        }
    }

    /**
     * Clears the chat-list entry of the member: its message, header and unread count go; with
     * remove set the entry row itself is deleted.
     */
    public final void clearEntry(String memberId, boolean remove, n0_2 realm) {
        LastMessage entry = findEntry(memberId, realm);
        if (entry == null) {
            return;
        }
        if (remove) {
            entry.deleteFromRealm();
            return;
        }
        entry.setMessage(null);
        entry.setCustomHeader(null);
        entry.setLastUnReadMessage(null);
        entry.setUnReadMessageCount(0);
    }

    /** After a member's contact changed, the member's chat-list entry takes its name and colour. */
    public final void refreshMember(n0_2 realm, String memberServerId) {
        LastMessage entry = findEntry(memberServerId, realm);
        if (entry == null) {
            return;
        }
        RealmQuery query = realm.n0(ChatUser.class);
        query.k("member.memberServerId", memberServerId);
        query.h("availableUser", Boolean.TRUE);
        ChatUser user = (ChatUser) query.n();
        if (user != null) {
            entry.updateTalkerName(ChatUser.getDisplayNameOrUnknown(user));
            entry.updateTalkerColor(user.getColor());
        }
    }

    /**
     * Removes a section of the share list: its header (indexKey the section's code) and its rows
     * (indexKey the code, then the name).
     */
    public final void removeSection(String section, n0_2 realm) {
        for (Object row : realm.n0(ContactIndex.class).l()) {
            String key = ((ContactIndex) row).getIndexKey();
            if (key != null && key.startsWith(section)) {
                ((ContactIndex) row).deleteFromRealm();
            }
        }
    }

    /** A person's row in section (0 last messages, 1 other contacts, 2 persons); null adds none. */
    public final void addContactRow(ChatUser contact, int section, n0_2 realm) {
        if (contact == null || contact.getMember() == null) {
            return;
        }
        ContactIndex row = (ContactIndex) realm.i0(ContactIndex.class, sectionIds.nextId(realm));
        row.setIndexKey(section + ChatUser.getDisplayNameOrUnknown(contact));
        row.setFriendId(contact.getMember().getServerId());
    }

    /** A group's row in the last-messages section ("0"); null adds none. */
    public final void addGroupRow(GroupInfo group, n0_2 realm) {
        if (group == null) {
            return;
        }
        ContactIndex row = (ContactIndex) realm.i0(ContactIndex.class, sectionIds.nextId(realm));
        row.setIndexKey("0" + group.getTitle());
        row.setFriendId(group.getGroupServerId());
    }
}
