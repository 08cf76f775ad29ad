/*
 * Builds one Message2 query from messageTime with startTime and endTime, talkerId, seenStatus and
 * messageServerId. It passes the results, with this task, to a ContactSyncStep through j0.
 */
package app.chat.sync;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import app.model2.Message2;

public final class UnseenMessageQueryTask extends background.BackgroundTask {
	public final CallTaskManager owner;
	public final long startTime;
	public final long endTime;
	public final String talkerId;
	public final String messageServerId;

	public UnseenMessageQueryTask(CallTaskManager owner, long startTime, long endTime, String talkerId, String messageServerId) {
		this.owner = owner;
		this.startTime = startTime;
		this.endTime = endTime;
		this.talkerId = talkerId;
		this.messageServerId = messageServerId;
	}

	@Override
	public final void run() {
		io.realm.n0_2 realm = this.realm;

		RealmQuery query = realm.n0(Message2.class);
		query.a();
		query.b("messageTime", this.startTime, this.endTime);
		query.a();
		query.k("talkerId", this.talkerId);
		query.x();
		// The same talkerId value is tested against both the talkerId and the groupServerId
		// fields.
		query.k("groupServerId", this.talkerId);
		query.g();
		query.s(3, "seenStatus");
		query.v("seenStatus", 0);
		query.g();
		query.x();
		query.k("messageServerId", this.messageServerId);

		RealmResults results = query.l();
		// The task itself goes along with the results, so the step receives owner and the query
		// bounds as well.
		realm.j0(new app.chat.media2.ContactSyncStep(this, results));
	}
}
