/*
 * Applies a server-confirmed change to the local database on a background realm, choosing the path
 * by kind. The four constructors fill the same five fields, so owner and value hold a different
 * type for each kind and run casts them to match. Kind 3 compares and stores the key version and
 * then calls back. Kind 0 hands off to the attachment manager. Kinds 1 and 2 look up the group,
 * change it inside one transaction and then post a ChatMessageInfo event.
 */
package app.chat.sync;

import app.attachment5.GroupTask;
import app.group4.GroupInfo;
import com.chat.android.messageModel.AttachmentMessageModel;
import app.model2.LastMessage;
import app.model3.ChatMessageInfo;
import com.chat.android.MyApplication;
import background.BackgroundTask;
import eventbus.EventBus;
import groupsync.GroupHelper;

import io.realm.n0_2;
import ratchet.InitialKeysRealmModel;

/**
 * Stores what the server confirmed, by kind: 0 an attachment's new state, 1 that the user left a
 * group (with the group's new member version), 2 a group's new title (with its title version), 3
 * the key version the server holds for the user (pubKeyVersion), told to the callback with the
 * user's id.
 */
public final class ChatSyncTask extends BackgroundTask {

    /**
     * number is the attachment state, member version, title version or key version, depending on
     * kind.
     */
    public final int kind;
    public final Object owner;
    public final Object value;
    public final String groupServerId;
    public final int number;

    public ChatSyncTask(AttachmentDataManager manager, AttachmentMessageModel model, int state, int kind) {
        this.kind = kind;
        this.owner = manager;
        this.value = model;
        this.number = state;
        this.groupServerId = null;
    }

    public ChatSyncTask(String groupServerId, int memberVersion, GroupTask task) {
        this.kind = 1;
        this.owner = task;
        this.value = null;
        this.groupServerId = groupServerId;
        this.number = memberVersion;
    }

    public ChatSyncTask(int titleVersion, String groupServerId, String title) {
        this.kind = 2;
        this.owner = null;
        this.value = title;
        this.groupServerId = groupServerId;
        this.number = titleVersion;
    }

    public ChatSyncTask(ChatQueries queries, int pubKeyVersion, TypedHandler callback) {
        this.kind = 3;
        this.owner = callback;
        this.value = queries;
        this.groupServerId = null;
        this.number = pubKeyVersion;
    }

    @Override
    public final void run() {
        n0_2 realm = this.realm;
        if (kind == 3) {
            InitialKeysRealmModel keys = (InitialKeysRealmModel) realm.n0(InitialKeysRealmModel.class).n();
            // Nothing is written and the callback is not run when no key row exists or the
            // versions already match: with 3 stored and 3 from the server it stops here, and with
            // 2 stored the row becomes 3.
            if (keys == null || keys.getPubKeyVersion() == number) {
                return;
            }
            realm.beginTransaction();
            keys.setPubKeyVersion(number);
            realm.commitTransaction();
            // The application's in-memory copy is set only after the commit, so it matches the
            // stored value.
            MyApplication.getInstance().keyVersion = number;
            ((TypedHandler) owner).apply2(MyApplication.getInstance().userId, realm);
            return;
        }
        if (kind == 0) {
            ((AttachmentDataManager) owner).updateAttachmentStatus((AttachmentMessageModel) value, number, realm);
            return;
        }
        GroupInfo group = ChatQueries.findGroupByServerId(groupServerId, realm);
        // Only a leave reports failure (code 5) for an unknown group; a title change for one is
        // dropped, and no event is posted in either case.
        if (group == null) {
            if (kind == 1) {
                ((GroupTask) owner).fail(5);
            }
            return;
        }
        ChatMessageInfo event = new ChatMessageInfo();
        event.name = groupServerId;
        // The group and its chat-list entry change in one transaction, so the event posted after
        // the commit finds both stored.
        realm.beginTransaction();
        if (kind == 1) {
            // State 7: the user left the group
            group.setState(7);
            group.getVersions().setMemberVersion(number);
            event.id = 1;
            // For a leave, the event's unreadCount carries the group's new state, not a count.
            event.unreadCount = 7;
        } else {
            GroupHelper.applyName(group, (String) value);
            group.getVersions().setTitleVersion(number);
            // The group's chat-list entry is keyed by the group's server id and takes the new
            // title only when it exists.
            LastMessage lastMessage = (LastMessage) realm.n0(LastMessage.class).k("talkerId", groupServerId).n();
            if (lastMessage != null) {
                lastMessage.updateTalkerName((String) value);
            }
            event.id = 2;
            event.avatarUrl = (String) value;
        }
        realm.commitTransaction();
        // The leave dialog is closed only once the change is committed.
        if (kind == 1) {
            ((GroupTask) owner).dismissDialog();
        }
        EventBus.getDefault().post(event);
    }
}
