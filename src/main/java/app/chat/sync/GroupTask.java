/*
 * Background task with two kinds. Kind 0 (CallTaskManager constructor) picks a cached call record,
 * by server id when one is given or otherwise from the results of the callState query. It then
 * passes a TransportDbTask to j0, which stamps that record with the time and enables it. Kind 1
 * (RealmCallback constructor) sets a local group's created time and state 4 and saves a type-7
 * message in the same transaction. It then reports "success", or null when no group matches, to
 * the callback.
 */
package app.chat.sync;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.realm.callback.RealmCallback;
import app.model.CachedRecord;
import app.group4.GroupInfo;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import background.BackgroundTask;

public final class GroupTask extends BackgroundTask {
    public final int kind;
    public final Object owner;

    public final String serverId;

    public final long time;

    public GroupTask(String serverId, long time, RealmCallback handler) {
        this.kind = 1;
        this.serverId = serverId;
        this.time = time;
        this.owner = handler;
    }

    public GroupTask(CallTaskManager callTaskManager, String serverId, long time) {
        this.kind = 0;
        this.owner = callTaskManager;
        this.serverId = serverId;
        this.time = time;
    }

    @Override
    public final void run() {
        CachedRecord record = null;
        long j = this.time;
        String str = this.serverId;
        switch (this.kind) {
            case 0: {
                Realm realm = (Realm) this.realm;
                // A null or empty server id falls back to a query on callState 3 instead of a
                // lookup by id.
                if (str == null || str.isEmpty()) {
                    ((ChatQueries) ((CallTaskManager) this.owner).queries).getClass();
                    RealmQuery realmQuery = realm.where(CachedRecord.class);
                    realmQuery.v("callState", 3);
                    RealmResults callRecords = realmQuery.findAll();
                    // An empty result leaves record null, so nothing is passed to j0.
                    if (!callRecords.isEmpty()) {
                        record = (CachedRecord) callRecords.w.e();
                    }
                } else {
                    ((ChatQueries) ((CallTaskManager) this.owner).queries).getClass();
                    record = ChatQueries.findCallByServerId(str, realm);
                }
                if (record != null) {
                    // This is the (payload, timestamp, kind) constructor; the transaction's
                    // execute sets this record's timestamp to j and marks it enabled.
                    realm.j0(new TransportDbTask(record, j, 0));
                    return;
                }
                return;
            }
            default: {
                Realm realm = (Realm) this.realm;
                GroupInfo groupInfo = (GroupInfo) SharedStaticHelpers.findFirstEqualTo(realm, GroupInfo.class, "groupServerId", str);
                // The callback's first argument tells the outcomes apart: "success" after the
                // commit, or null when no group has this server id.
                if (groupInfo != null) {
                    realm.beginTransaction();
                    groupInfo.setCreatedTime(j);
                    groupInfo.setState(4);
                    // The message is stored at the task's time, the same value just set as the
                    // created time.
                    new ChatSyncHelper(0).saveGroupMessage(groupInfo, this.time, 7, "", false, realm);
                    realm.commitTransaction();
                    ((RealmCallback) this.owner).apply2("success", realm);
                    return;
                }
                ((RealmCallback) this.owner).apply2(null, realm);
            }
        }
    }
}
