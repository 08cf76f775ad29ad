/*
 * Background task with three kinds, chosen by the constructor. Kind 0 renames a group in one
 * transaction: title, title version, the matching LastMessage talker name, the contact index key
 * and the group name. Afterwards, when a target was given, it either completes it, queues a
 * type-17 conversation update and closes an open ChangeGroupInformationActivity, or queues a
 * type-18 update and sends a group info request for the url in data2. An event with id 2 follows
 * either way. Kind 1 marks a group with state 5 and applies its removal. Kind 2 passes an
 * ActionHandler to j0 only when no ContactRecord has the given method id.
 */
package app.chat.sync;

import com.chat.android.MyApplication;
import com.chat.android.group.ui.classes.ChangeGroupInformationActivity;
import com.chat.android.user.member.profile.ShowProfile;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import eventbus.EventBus;
import share.ContactIndex;
import app.model3.ChatMessageInfo;
import app.group2.GroupEventType;
import app.group2.JoinTarget;
import app.group4.GroupInfo;
import groupsync.GroupHelper;
import io.realm.Realm;
import io.realm.RealmQuery;
import app.model2.LastMessage;
import app.executor.SecondTaskQueue;
import app.alrinix.ActionHandler;
import app.call6.MediaHelper;
import background.BackgroundTask;
import ui.GroupScreenCallback;
import app.chat.model.ContactRecord;

public final class GroupUpdateTask extends BackgroundTask {
    /**
     * 2 from the ChatSyncHelper constructor, 1 from the GroupEventType one and 0 from the
     * JoinTarget one; the types held in data1 and data2 change with it.
     */
    public final int kind;
    /**
     * Used as the title version in kind 0, the member version in kind 1 and the method id looked
     * up in kind 2.
     */
    public final int id;
    public final Object data1;
    public final Object data2;
    public final String groupServerId;
    public final String name;

    public GroupUpdateTask(ChatSyncHelper helper, int id, String groupServerId, String name, String data2) {
        this.kind = 2;
        this.data1 = helper;
        this.id = id;
        this.groupServerId = groupServerId;
        this.name = name;
        this.data2 = data2;
    }

    public GroupUpdateTask(int id, GroupScreenCallback callback, GroupEventType groupEventType, String groupServerId, String name) {
        this.kind = 1;
        this.groupServerId = groupServerId;
        this.id = id;
        this.data2 = callback;
        this.data1 = groupEventType;
        this.name = name;
    }

    public GroupUpdateTask(int id, JoinTarget target, String groupServerId, String name, String data2) {
        this.kind = 0;
        this.groupServerId = groupServerId;
        this.name = name;
        this.id = id;
        this.data1 = target;
        this.data2 = data2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Realm realm = (Realm) this.realm;
                GroupInfo groupInfo = (GroupInfo) SharedStaticHelpers.findFirstEqualTo(realm, GroupInfo.class, "groupServerId", this.groupServerId);
                if (groupInfo != null) {
                    // The title, title version, last message, contact index and group name all
                    // change in one transaction.
                    realm.beginTransaction();
                    groupInfo.setTitle(this.name);
                    groupInfo.getVersions().setTitleVersion(this.id);
                    RealmQuery where = realm.where(LastMessage.class);
                    where.equalTo("talkerId", this.groupServerId);
                    LastMessage lastMessage = (LastMessage) where.findFirst();
                    if (lastMessage != null) {
                        lastMessage.updateTalkerName(this.name);
                    }
                    ContactIndex contactIndex = ChatQueries.findContactIndex(this.groupServerId, realm);
                    if (contactIndex != null) {
                        String indexKey = contactIndex.getIndexKey();
                        // Keeps the key's first character and replaces the rest with the new name:
                        // key "Aold" and name "new" give "Anew". The key must not be empty, or
                        // substring throws StringIndexOutOfBoundsException inside the open
                        // transaction.
                        contactIndex.setIndexKey(indexKey.substring(0, 1) + this.name);
                    }
                    GroupHelper.applyName(groupInfo, this.name);
                    realm.commitTransaction();
                    JoinTarget target = (JoinTarget) this.data1;
                    // A null target skips all follow-up work, but the stored changes and the event
                    // below still happen.
                    if (target != null) {
                        String url = (String) this.data2;
                        // A null url means the screen is completed and no group info request is
                        // sent.
                        if (url == null) {
                            String serverId = this.groupServerId;
                            ((GroupScreenCallback) target).onCompleted();
                            ChatSyncHelper helper = new ChatSyncHelper(0);
                            long currentTimeMillis = System.currentTimeMillis();
                            new SecondTaskQueue().enqueue(new ConversationUpdateTask(helper, serverId, currentTimeMillis, 17));
                            String screenName = MyApplication.getInstance().screenName;
                            int screenId = ChangeGroupInformationActivity.NONE;
                            // Only the current activity is finished, and only when its recorded
                            // screen name is ChangeGroupInformationActivity, so other screens stay
                            // open.
                            if (screenName.equals("ChangeGroupInformationActivity")) {
                                MyApplication.getInstance().currentActivity.finish();
                            }
                        } else {
                            String serverId = this.groupServerId;
                            GroupScreenCallback callback = (GroupScreenCallback) target;
                            ChatSyncHelper helper = new ChatSyncHelper(0);
                            long currentTimeMillis = System.currentTimeMillis();
                            new SecondTaskQueue().enqueue(new ConversationUpdateTask(helper, serverId, currentTimeMillis, 18));
                            MediaHelper.sendGroupInfoRequest(url, null, target);
                        }
                    }
                } else {
                    JoinTarget target = (JoinTarget) this.data1;
                    if (target != null) {
                        ((GroupScreenCallback) target).onFailed(5);
                    }
                }
                // Posted whether or not the group was found, with id 2 and the new name carried in
                // avatarUrl.
                EventBus hub = EventBus.getDefault();
                ChatMessageInfo event = new ChatMessageInfo();
                event.name = this.groupServerId;
                event.avatarUrl = this.name;
                event.id = 2;
                hub.post(event);
                return;
            }
            case 1: {
                Realm realm = (Realm) this.realm;
                GroupInfo groupInfo = (GroupInfo) SharedStaticHelpers.findFirstEqualTo(realm, GroupInfo.class, "groupServerId", this.groupServerId);
                if (groupInfo != null) {
                    realm.beginTransaction();
                    // State 5, the new member version, a type-14 message and applyRemoval all
                    // commit together in one transaction.
                    groupInfo.setState(5);
                    groupInfo.getVersions().setMemberVersion(this.id);
                    new ChatSyncHelper(0).saveGroupMessage(groupInfo, System.currentTimeMillis(), 14, "", false, realm);
                    GroupHelper.applyRemoval(groupInfo, realm);
                    realm.commitTransaction();
                    GroupScreenCallback callback = (GroupScreenCallback) this.data2;
                    if (callback != null) {
                        GroupEventType groupEventType = (GroupEventType) this.data1;
                        // DELETE completes the callback and closes an open ShowProfile screen.
                        // DISABLE sends a group info request using the name field, which needs the
                        // callback to also be a JoinTarget. Any other type does nothing more.
                        if (groupEventType.equals(GroupEventType.DELETE)) {
                            callback.onCompleted();
                            String screenName = MyApplication.getInstance().screenName;
                            int screenId = ShowProfile.FLAG_NONE;
                            if (screenName.equals("ShowProfile")) {
                                MyApplication.getInstance().currentActivity.finish();
                            }
                        } else if (groupEventType.equals(GroupEventType.DISABLE)) {
                            MediaHelper.sendGroupInfoRequest(this.name, null, (JoinTarget) callback);
                        }
                    }
                    // Posted only when the group exists, with id 1 and unreadCount set to the
                    // group's state value read after the commit.
                    EventBus hub = EventBus.getDefault();
                    int state = groupInfo.getStateValue();
                    ChatMessageInfo event = new ChatMessageInfo();
                    event.name = this.groupServerId;
                    event.unreadCount = state;
                    event.id = 1;
                    hub.post(event);
                } else {
                    GroupScreenCallback callback = (GroupScreenCallback) this.data2;
                    if (callback != null) {
                        // A missing group gives failure code 5, as in kind 0.
                        callback.onFailed(5);
                    }
                }
                return;
            }
            default: {
                Realm realm = (Realm) this.realm;
                ((ChatSyncHelper) this.data1).queries.getClass();
                RealmQuery where = realm.where(ContactRecord.class);
                where.equalTo("methodId", this.id);
                ContactRecord existing = (ContactRecord) where.findFirst();
                // When a record with this method id already exists, nothing is done.
                if (existing == null) {
                    realm.j0(new ActionHandler(this, 7));
                }
                return;
            }
        }
    }
}
