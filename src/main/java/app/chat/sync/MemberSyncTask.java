/*
 * Reconciles a stored group's member list with the server's list inside one transaction and
 * records the new member version. It works on a copy of the list to drop members the server no
 * longer lists. It then appends ids that are new, except the admin. After the commit, the three
 * change lists go to the callback as a map keyed by MemberEvent.
 */
package app.chat.sync;

import app.chat.model.ChatUser;
import app.group.GroupMember;
import app.group2.GroupEventType;
import app.group2.MemberEvent;
import app.group4.GroupInfo;
import background.BackgroundTask;
import app.realm.callback.RealmCallback;

import io.realm.RealmList;
import io.realm.n0_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Brings a group's stored members in line with the server's member list after a membership
 * change, and hands the callback what changed: the ADDED, EXPELLED and LEFT members (those gone
 * after a LEFT event count as left). A group that is not stored gives the callback null.
 */
public final class MemberSyncTask extends BackgroundTask {

    public final int memberVersion;
    public final long timestamp;
    public final RealmCallback callback;
    public final GroupEventType action;
    public final String groupServerId;
    public final List<String> memberIds;

    public MemberSyncTask(int memberVersion, long timestamp, RealmCallback callback, GroupEventType action,
                          String groupServerId, List<String> memberIds) {
        this.memberVersion = memberVersion;
        this.timestamp = timestamp;
        this.callback = callback;
        this.action = action;
        this.groupServerId = groupServerId;
        this.memberIds = memberIds;
    }

    @Override
    public final void run() {
        n0_2 realm = this.realm;
        GroupInfo group = ChatQueries.findGroupByServerId(groupServerId, realm);
        if (group == null) {
            callback.apply2(null, realm);
            return;
        }
        // All three lists share the group id and timestamp, and each is put in the map even when
        // empty.
        GroupMember added = new GroupMember(groupServerId, timestamp);
        GroupMember expelled = new GroupMember(groupServerId, timestamp);
        GroupMember left = new GroupMember(groupServerId, timestamp);
        Set<String> stored = new HashSet<>();
        realm.beginTransaction();
        RealmList members = group.getMemberList();
        // The loop iterates a copy because members.remove on the live RealmList would change the
        // collection being looped over.
        for (Object member : new ArrayList<>(members)) {
            String id = ((ChatUser) member).getMember().getServerId();
            stored.add(id);
            if (!memberIds.contains(id)) {
                (action == GroupEventType.LEFT ? left : expelled).list.add(id);
                members.remove(member);
            }
        }
        for (String id : memberIds) {
            // An id is recorded as added even when no ChatUser is stored for it; it just isn't put
            // in the list. For example, stored A, server list A,D and admin X gives added=[D].
            if (!stored.contains(id) && !id.equals(group.getAdminId())) {
                added.list.add(id);
                ChatUser user = (ChatUser) realm.n0(ChatUser.class).k("member.memberServerId", id).n();
                if (user != null) {
                    members.add(user);
                }
            }
        }
        // This requires the group to have a version row, which GroupInsertTask creates.
        group.getVersions().setMemberVersion(memberVersion);
        realm.commitTransaction();
        // The map is built after the commit, so the callback sees the stored changes.
        Map<MemberEvent, GroupMember> changes = new HashMap<>();
        changes.put(MemberEvent.ADDED, added);
        changes.put(MemberEvent.EXPELLED, expelled);
        changes.put(MemberEvent.LEFT, left);
        callback.apply2(changes, realm);
    }
}
