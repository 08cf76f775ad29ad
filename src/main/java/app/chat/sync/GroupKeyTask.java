package app.chat.sync;

import app.chat.media2.MultiTypeHolder;
import app.group4.GroupInfo;
import background.BackgroundTask;

import io.realm.n0_2;

/**
 * Stores what the server answered to a group's preparation: its server id and its key. The
 * callback is then told "success", or "missing" when no group has the client id.
 */
public final class GroupKeyTask extends BackgroundTask {

    public final String groupClientId;
    public final String groupServerId;
    public final byte[] groupKey;
    public final MultiTypeHolder callback;

    public GroupKeyTask(String groupClientId, String groupServerId, byte[] groupKey, MultiTypeHolder callback) {
        this.groupClientId = groupClientId;
        this.groupServerId = groupServerId;
        this.groupKey = groupKey;
        this.callback = callback;
    }

    @Override
    public final void run() {
        n0_2 realm = this.realm;
        GroupInfo group = (GroupInfo) realm.n0(GroupInfo.class).k("groupClientId", groupClientId).n();
        if (group == null) {
            callback.apply2("missing", realm);
            return;
        }
        realm.beginTransaction();
        group.setGroupServerId(groupServerId);
        group.setGroupKey(groupKey);
        realm.commitTransaction();
        callback.apply2("success", realm);
    }
}
