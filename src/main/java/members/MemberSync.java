package members;

import app.base.BaseListFragment;
import app.group2.JoinTarget;
import app.group2.MemberAction;
import app.listeners.GroupMembersUpdater;

import io.realm.n0_2;

import java.util.ArrayList;

/**
 * Brings a stored group's member list in line with a member change: the ids are added or removed
 * and the group's member version is set, on this thread's realm.
 */
public final class MemberSync {

    public static void applyMemberChange(int memberVersion, MemberAction action, JoinTarget callback, String groupServerId, ArrayList<String> memberIds) {
        android.support.v4.media.RealmProvider provider = BaseListFragment.newRealmProvider();
        n0_2 realm = provider.h();
        try {
            new GroupMembersUpdater(memberVersion, action, callback, groupServerId, memberIds).onChanged(realm);
        } finally {
            provider.b(realm);
        }
    }
}
