/*
 * Looks up a group by its id and, if one is found, saves one group message for it with the given
 * timestamp and type inside a single Realm write transaction. The message text is always empty and
 * notify is always false, because both fields are fixed where they are declared.
 */
package app.chat.sync;

import background.BackgroundTask;

import app.dispatch.RealmQueryHelper;
import app.group4.GroupInfo;

import io.realm.Realm;
import io.realm.RealmQuery;

public final class ConversationUpdateTask extends BackgroundTask {

    public final ChatSyncHelper processor;
    public final String groupId;
    public final long timestamp;
    public final int type;
    public final String text = "";
    public final boolean notify = false;

    public ConversationUpdateTask(
            ChatSyncHelper processor, String groupId, long timestamp, int type) {
        this.processor = processor;
        this.groupId = groupId;
        this.timestamp = timestamp;
        this.type = type;
    }

    @Override
    public void run() {
        Realm realm = (Realm) this.realm;
        String key = groupId;
        GroupInfo groupInfo = null;
        // An empty groupId skips the query and leaves groupInfo null, so the task returns without
        // writing anything.
        if (!key.equals("")) {
            RealmQuery<GroupInfo> query = RealmQueryHelper.where(realm, GroupInfo.class, "groupServerId", key);
            query.k("groupClientId", key);
            groupInfo = (GroupInfo) query.n();
        }
        // No transaction has begun at this point, so returning here leaves the Realm untouched.
        if (groupInfo == null) return;

        realm.beginTransaction();
        processor.saveGroupMessage(groupInfo, timestamp, type, text, notify, realm);
        realm.commitTransaction();
    }
}
