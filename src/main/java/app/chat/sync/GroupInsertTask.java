/*
 * Writes a group's server state into the local store in one realm transaction. It finds the group
 * by server id or creates it, then overwrites its title, admin, key and creation time. It updates
 * the version row in place and rebuilds the member list from stored users. The listener's dialog
 * is closed only after the commit.
 */
package app.chat.sync;

import app.attachment5.GroupTask;
import app.chat.model.ChatUser;
import app.group2.JoinTarget;
import app.group3.GroupVersionsData;
import app.group4.GroupInfo;
import app.group4.GroupVersions;
import background.BackgroundTask;

import io.realm.RealmList;
import io.realm.n0_2;

import java.util.List;

/**
 * Stores a group as the server describes it (a group the user was added to, or one whose info was
 * asked for again): its title, admin, versions, key, creation time and members. The group task's
 * progress dialog is closed afterwards. The request's time and group id are not needed here.
 */
public final class GroupInsertTask extends BackgroundTask {

    public final long timestamp;
    public final JoinTarget listener;
    public final GroupVersionsData versions;
    public final String groupServerId;
    public final String title;
    public final String adminId;
    public final List<String> memberIds;
    public final byte[] groupKey;

    public GroupInsertTask(long timestamp, long requestTime, JoinTarget listener, GroupVersionsData versions,
                           String groupServerId, String title, String adminId, String requestedGroupId,
                           List<String> memberIds, byte[] groupKey) {
        this.timestamp = timestamp;
        this.listener = listener;
        this.versions = versions;
        this.groupServerId = groupServerId;
        this.title = title;
        this.adminId = adminId;
        this.memberIds = memberIds;
        this.groupKey = groupKey;
    }

    @Override
    public final void run() {
        n0_2 realm = this.realm;
        realm.beginTransaction();
        GroupInfo group = ChatQueries.findGroupByServerId(groupServerId, realm);
        if (group == null) {
            group = realm.createObject(GroupInfo.class);
            // A group created here has no separate client id, so the server id fills both fields.
            group.setGroupClientId(groupServerId);
            group.setGroupServerId(groupServerId);
        }
        group.setTitle(title);
        group.setAdminId(adminId);
        group.setGroupKey(groupKey);
        // The creation time is overwritten on every run, even for a group that already exists.
        group.setCreatedTime(timestamp);
        GroupVersions stored = group.getVersions();
        // The version row is created only on first insert. Later runs update the same row, so the
        // group always keeps one.
        if (stored == null) {
            stored = realm.createObject(GroupVersions.class);
            group.setVersions(stored);
        }
        stored.setMemberVersion(versions.memberVersion);
        stored.setTitleVersion(versions.titleVersion);
        stored.setImageVersion(versions.imageVersion);
        RealmList members = group.getMemberList();
        // The list is cleared first, so afterwards it holds exactly the ids in memberIds that
        // resolve to a stored ChatUser. For example, memberIds A,B,C with no stored user for B
        // gives the members A,C.
        members.clear();
        for (String id : memberIds) {
            ChatUser user = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", id).n();
            if (user != null) {
                members.add(user);
            }
        }
        // The commit comes before the dialog is dismissed, so the UI only continues once the group
        // is stored.
        realm.commitTransaction();
        ((GroupTask) listener).dismissDialog();
    }
}
