package groupsync;

import app.group4.GroupInfo;

import io.realm.n0_2;
import io.realm.RealmList;

/** Changes to a stored group that the server announces; callers hold the write transaction. */
public final class GroupHelper {

    /** The group's new title. */
    public static void applyName(GroupInfo groupInfo, String name) {
        groupInfo.setTitle(name);
    }

    /** This user was removed from the group: the group keeps its history but no members. */
    public static void applyRemoval(GroupInfo groupInfo, n0_2 realm) {
        RealmList members = groupInfo.getMemberList();
        if (members != null) {
            members.clear();
        }
    }
}
