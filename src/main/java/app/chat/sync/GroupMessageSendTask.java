/*
 * Saves one group message per member id for a group, then posts a ChatMessageInfo on the event bus
 * carrying the group id and the member count. Mode 0 stores the messages with type 15 and any
 * other mode with type 16; apart from that the two branches are identical. All saves share one
 * write transaction, which is committed before the event is posted.
 */
package app.chat.sync;

import background.BackgroundTask;

import app.dispatch.RealmQueryHelper;
import app.group4.GroupInfo;
import app.model3.ChatMessageInfo;
import eventbus.EventBus;
import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

public final class GroupMessageSendTask extends BackgroundTask {

    public final int mode;
    public final String groupId;
    public final ChatSyncHelper owner;
    /**
     * Member ids as Strings. run casts the list to List<String>, so elements of any other type
     * fail during iteration.
     */
    public final List memberIds;

    public GroupMessageSendTask(
            ChatSyncHelper owner, String groupId, ArrayList memberIds, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.groupId = groupId;
        this.memberIds = memberIds;
    }

    @Override
    public void run() {
        Realm realm;
        final String groupId;
        GroupInfo group;
        EventBus bus;
        int memberCount;
        ChatMessageInfo info;
        switch (this.mode){
            case 0:
                realm = (Realm) this.realm;
                groupId = this.groupId;
                group = null;
                // An empty groupId, or no matching row, leaves group null. Unlike
                // ConversationUpdateTask, the saves still run and receive the null group.
                if (!groupId.equals("")) {
                    RealmQuery<GroupInfo> query = RealmQueryHelper.where(realm, GroupInfo.class, "groupServerId", groupId);
                    query.k("groupClientId", groupId);
                    group = (GroupInfo) query.n();
                }
                realm.beginTransaction();
                for (String id : ((List<String>) this.memberIds)) {
                    // Each member's save reads its own current time, so three ids produce three
                    // saves whose timestamps may differ slightly.
                    this.owner.saveGroupMessage(group, System.currentTimeMillis(), 15, id, false, realm);
                }
                realm.commitTransaction();
                bus = EventBus.getInstance();
                // A null group reports a count of 0 instead of throwing.
                memberCount = group != null ? group.getMemberCount() : 0;
                info = new ChatMessageInfo();
                info.name = groupId;
                info.unreadCount = memberCount;
                // The event's id is fixed at 3, and unreadCount carries the group's member count.
                info.id = 3;
                bus.post(info);
                break;
            default:
                realm = (Realm) this.realm;
                groupId = this.groupId;
                group = null;
                if (!groupId.equals("")) {
                    RealmQuery<GroupInfo> query = RealmQueryHelper.where(realm, GroupInfo.class, "groupServerId", groupId);
                    query.k("groupClientId", groupId);
                    group = (GroupInfo) query.n();
                }
                realm.beginTransaction();
                for (String id : ((List<String>) this.memberIds)) {
                    // Same steps as mode 0, but with message type 16.
                    this.owner.saveGroupMessage(group, System.currentTimeMillis(), 16, id, false, realm);
                }
                realm.commitTransaction();
                bus = EventBus.getInstance();
                memberCount = group != null ? group.getMemberCount() : 0;
                info = new ChatMessageInfo();
                info.name = groupId;
                info.unreadCount = memberCount;
                info.id = 3;
                bus.post(info);
                break; }
    }
}
