/*
 * Acts both as a RealmCallback for call events and as a Realm transaction for CallTask. apply2
 * copies the label and time onto the stored record whose id equals the incoming record's kind. It
 * then ends the call if the record is enabled, or otherwise fills CallState's display name and
 * number when they are still empty. execute marks CallTask's record with count 3, the time,
 * enabled and hidden, then saves a call record for the member.
 */
package app.chat.sync;


import app.realm.callback.RealmCallback;
import app.callback.CallEventCallback;
import app.model.CachedRecord;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.n0_2;
import app.call6.CallManager;
import app.call3.CallState;


/**
 * The constructor sets the kind: 1 for call events, and any value through the general
 * constructor (0: CallTask's missed-call transaction). Each method casts the fields to its own
 * layout. Kinds 2, 3 and 5 (transport-runtime, firebase-common and Crashlytics internals) were
 * dropped: nothing in the app builds them.
 */
public final class WorkItem implements Realm.Transaction, RealmCallback {
    public final int kind;
    public final Object extra;
    public final long time;
    public final Object target;
    public final Object argument;

    public WorkItem(CallEventCallback target, String extra, long time, String argument) {
        this.kind = 1;
        this.target = target;
        this.extra = extra;
        this.time = time;
        this.argument = argument;
    }

    public WorkItem(Object target, Object argument, long time, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.time = time;
        this.extra = extra;
    }

    @Override
    public final void apply2(Object obj, n0_2 realm) {
        CallEventCallback callback = (CallEventCallback) this.target;
        String label = (String) this.extra;
        String number = (String) this.argument;
        CachedRecord record = (CachedRecord) obj;
        callback.getClass();
        if (record != null) {
            // The record's kind value is used as the id to look up, so a record of kind 4 updates
            // the stored record with id 4.
            int recordId = record.getKind();
            RealmQuery where = realm.where(CachedRecord.class);
            where.equalTo("id", recordId);
            CachedRecord existing = (CachedRecord) where.findFirst();
            if (existing != null) {
                // Only a record that already exists is updated, and this opens its own
                // transaction, so apply2 must not be called while another transaction is open on
                // this realm.
                realm.beginTransaction();
                existing.setLabel(label);
                existing.setIdIfNonZero(this.time);
                realm.commitTransaction();
            }
            if (record.isEnabled()) {
                CallManager.endCall("-1", number, recordId, label);
            } else {
                String displayName = CallState.displayName;
                // An existing display name is kept; only a null or empty one is replaced, together
                // with the phone number.
                if (displayName == null || displayName.isEmpty()) {
                    CallState.displayName = label;
                    CallState.phoneNumber = number;
                }
            }
        }
    }

    @Override
    public final void execute(Realm realm) {
        CallTask task = (CallTask) this.target;
        CachedRecord record = (CachedRecord) this.argument;
        String memberServerId = (String) this.extra;
        task.getClass();
        // Runs inside the transaction CallTask started; count 3 is the value CallTask checks to
        // skip records it has already handled.
        record.setCount(3);
        record.setIdIfNonZero(this.time);
        record.setEnabled(true);
        record.setHidden(true);
        long timestamp = record.getTimestamp();
        // True only for status 2, and passed to saveCallRecord as its flag.
        boolean z = record.getStatus() == 2;
        task.owner.getClass();
        CallTaskManager.saveCallRecord(memberServerId, timestamp, z, realm);
    }
}
