package app.chat.sync;

import app.chat.model.GroupRecord;
import app.chat.model.SyncState;
import background.BackgroundTask;
import com.chat.android.util.AppUtil;

/**
 * Stores a member's "lastSeen" status from the socket: the last-seen time and whether the app is
 * in use, on the member's LastSeen row (created on first status). A member that is not stored is
 * skipped. The open chat is then told to reload its header.
 */
public final class MemberStatusTask extends BackgroundTask {
    public final String memberServerId;
    public final long lastSeen;
    public final boolean isApplicationUsed;

    public MemberStatusTask(String memberServerId, long lastSeen, boolean isApplicationUsed) {
        this.memberServerId = memberServerId;
        this.lastSeen = lastSeen;
        this.isApplicationUsed = isApplicationUsed;
    }

    @Override
    public final void run() {
        GroupRecord member = (GroupRecord) realm.n0(GroupRecord.class).k("memberServerId", memberServerId).n();
        if (member == null) {
            return;
        }
        realm.beginTransaction();
        SyncState state = member.getSyncState();
        if (state == null) {
            state = realm.createObject(SyncState.class, memberServerId);
            member.setSyncState(state);
        }
        state.setLastSyncTime(lastSeen);
        state.setSynced(isApplicationUsed);
        realm.commitTransaction();
        AppUtil.post(new app.ui.MemberStatusTask(memberServerId, 0));
    }
}
