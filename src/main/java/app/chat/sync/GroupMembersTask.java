/*
 * Background task with two layouts, chosen by the constructor. Kind 0 loads the stored private key
 * and, when there is a server session, calls the server's getGroupInfo method with a
 * GroupInfoCallback; without a session it reports failure code 1. Kind 1 finds the local group
 * and, in one transaction, saves one group message for each string in three lists, using message
 * types 9, 13 and 11. It then posts a ChatMessageInfo event with id 3. The Object fields are cast
 * differently in each kind, so the constructor used decides which types they must hold.
 */
package app.chat.sync;

import eventbus.EventBus;
import dialogs.DialogUtils;
import app.model3.ChatMessageInfo;
import app.group2.GroupEventType;
import app.group2.GroupInfoCallback;
import app.group2.JoinTarget;
import app.group4.GroupInfo;
import groupsync.GroupHelper;
import app.dispatch.RealmQueryHelper;
import io.realm.Realm;
import io.realm.RealmQuery;
import app.ddp.ClientHolder;
import background.BackgroundTask;
import ui.GroupScreenCallback;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupMembersTask extends BackgroundTask {
    /**
     * Set only by the constructors: 0 for the GroupHelper one (key and server path), 1 for the
     * ChatSyncHelper one (message-saving path).
     */
    public final int kind;
    public final Object owner;
    public final Object tertiary;
    public final String groupClientId;
    public final long time;
    public final Object primary;
    public final Object secondary;

    public GroupMembersTask(ChatSyncHelper helper, String groupClientId, ArrayList primary, long time, ArrayList secondary, ArrayList tertiary) {
        this.kind = 1;
        this.owner = helper;
        this.groupClientId = groupClientId;
        this.primary = primary;
        this.time = time;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    public GroupMembersTask(GroupHelper groupHelper, JoinTarget target, GroupEventType groupEventType, String groupClientId, long time, String tertiary) {
        this.kind = 0;
        this.owner = groupHelper;
        this.primary = target;
        this.secondary = groupEventType;
        this.groupClientId = groupClientId;
        this.time = time;
        this.tertiary = tertiary;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // If no key bytes are found, nothing is requested and no callback is called.
                byte[] bytes = com.bumptech.glide.MiscHelpers.findPrivateKeyBytes(this.realm);
                if (bytes != null) {
                    PrivateKey key = DialogUtils.decodePrivateKey(bytes);
                    JoinTarget target = (JoinTarget) this.primary;
                    String groupServerId = this.groupClientId;
                    long time = this.time;
                    String label = (String) this.tertiary;
                    // The join target must also be a GroupScreenCallback and an
                    // app.attachment5.GroupTask, or the casts here and in the call below throw
                    // ClassCastException.
                    GroupScreenCallback callback = (GroupScreenCallback) target;
                    callback.getClass();
                    // Without a server session the callback gets failure code 1 and no network
                    // call is made.
                    if (com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                        ClientHolder.client.call("getGroupInfo", new Object[]{groupServerId}, new GroupInfoCallback(key, time, label, (app.attachment5.GroupTask) callback, groupServerId));
                    } else {
                        callback.onFailed(1);
                    }
                } else {
                    ((JoinTarget) this.primary).getClass();
                }
                return;
            }
            default: {
                Realm realm = (Realm) this.realm;
                String groupServerId = this.groupClientId;
                GroupInfo groupInfo = null;
                // An empty id skips the query and leaves groupInfo null, so the task returns
                // before any transaction begins.
                if (!groupServerId.equals("")) {
                    // The same id has to match both groupServerId and groupClientId for the group
                    // to be found.
                    RealmQuery where = RealmQueryHelper.whereEqual(realm, GroupInfo.class, "groupServerId", groupServerId);
                    where.equalTo("groupClientId", groupServerId);
                    groupInfo = (GroupInfo) where.findFirst();
                }
                if (groupInfo == null) {
                    return;
                }
                realm.beginTransaction();
                ChatSyncHelper helper = (ChatSyncHelper) this.owner;
                Iterator iterator = ((List) this.primary).iterator();
                // Each list's messages get the times time+0, time+1 and so on, which keeps their
                // order within the list. The index starts again at 0 for each list, so with time
                // 1000 the first entry of all three lists is stored at 1000.
                int i1 = 0;
                while (iterator.hasNext()) {
                    String text = (String) iterator.next();
                    helper.saveGroupMessage(groupInfo, this.time + ((long) i1), 9, text, false, realm);
                    i1++;
                }
                int i2 = 0;
                for (String text : (List<String>) this.secondary) {
                    helper.saveGroupMessage(groupInfo, this.time + ((long) i2), 13, text, false, realm);
                    i2++;
                }
                int i3 = 0;
                for (String text : (List<String>) this.tertiary) {
                    helper.saveGroupMessage(groupInfo, this.time + ((long) i3), 11, text, false, realm);
                    i3++;
                }
                // The event is posted only after the commit, so the messages are already stored
                // when listeners receive it.
                realm.commitTransaction();
                EventBus hub = EventBus.getDefault();
                int state = groupInfo.getStateValue();
                ChatMessageInfo event = new ChatMessageInfo();
                event.name = groupServerId;
                // unreadCount carries the group's state value here, not a count.
                event.unreadCount = state;
                event.id = 3;
                hub.post(event);
                return;
            }
        }
    }
}
