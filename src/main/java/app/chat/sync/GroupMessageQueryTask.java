/*
 * Builds a Message2 query from messageTime with startTime and endTime, plus talkerId and
 * groupServerId. It passes the results, together with this task, to a PairCallback with tag 11
 * through j0.
 */
package app.chat.sync;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import app.model2.Message2;

public final class GroupMessageQueryTask extends background.BackgroundTask {
	public final CallTaskManager owner;
	public final long startTime;
	public final long endTime;
	public final String talkerId;

	public GroupMessageQueryTask(CallTaskManager owner, long startTime, long endTime, String talkerId) {
		this.owner = owner;
		this.startTime = startTime;
		this.endTime = endTime;
		this.talkerId = talkerId;
	}

	@Override
	public final void run() {
		io.realm.n0_2 realm = this.realm;

		RealmQuery query = realm.n0(Message2.class);
		query.b("messageTime", this.startTime, this.endTime);
		query.k("talkerId", this.talkerId);
		query.k("groupServerId", "");
		RealmResults results = query.l();
		realm.j0(new androidx.fragment.app.PairCallback(11, this, results));
	}
}
