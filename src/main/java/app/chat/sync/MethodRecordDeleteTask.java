/*
 * Deletes, in a transaction on the task's realm, the ContactRecord that the methodId query returns
 * through n; a null result leaves everything as is.
 */
package app.chat.sync;

import io.realm.RealmQuery;

import background.BackgroundTask;
import app.chat.model.ContactRecord;

public final class MethodRecordDeleteTask extends BackgroundTask {
	public final ChatSyncHelper owner;
	public final int methodId;

	public MethodRecordDeleteTask(ChatSyncHelper owner, int methodId) {
		this.owner = owner;
		this.methodId = methodId;
	}

	@Override
	public final void run() {
        io.realm.n0_2 realm = this.realm;
        // getClass only checks owner and its queries for null; the query is built directly on the
        // realm.
        this.owner.queries.getClass();
		RealmQuery query = realm.n0(ContactRecord.class);
		query.i("methodId", this.methodId);
		ContactRecord contactRecord = (ContactRecord) query.n();
		if (contactRecord != null) {
			contactRecord.getFirstName();
			contactRecord.getLastName();
			// deleteFromRealm is a write, so the transaction has to be open before it.
			realm.beginTransaction();
			contactRecord.deleteFromRealm();
			realm.I();
		}
	}
}
