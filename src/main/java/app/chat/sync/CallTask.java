/*
 * Background task that looks up the cached call record matching both a call server id and a member
 * server id. When that record exists, is still valid and its count is not 3, it runs a WorkItem of
 * kind 0 as a Realm transaction to stamp the record with the call id.
 */
package app.chat.sync;

import app.model.CachedRecord;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import background.BackgroundTask;

public final class CallTask extends BackgroundTask {
    public final CallTaskManager owner;

    public final String memberServerId;

    public final long callId;

    public final String callServerId;

    public CallTask(CallTaskManager callTaskManager, String callServerId, String memberServerId, long callId) {
        this.owner = callTaskManager;
        this.callServerId = callServerId;
        this.memberServerId = memberServerId;
        this.callId = callId;
    }

    @Override
    public final void run() {
        Realm realm = (Realm) this.realm;
        ((ChatQueries) this.owner.queries).getClass();
        RealmQuery where = realm.where(CachedRecord.class);
        where.equalTo("callServerId", this.callServerId);
        where.equalTo("user.member.memberServerId", this.memberServerId);
        CachedRecord record = (CachedRecord) where.findFirst();
        // WorkItem's execute sets the count to 3, so this check keeps a record that was already
        // handled from being processed again, and isValid skips a record that has been deleted.
        if (record != null && RealmObject.isValid(record) && record.getCount() != 3) {
            realm.executeTransaction(new WorkItem(this, record, this.callId, this.memberServerId, 0));
        }
    }
}
