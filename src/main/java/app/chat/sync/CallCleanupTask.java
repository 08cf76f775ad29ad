/*
 * A background task that works within one transaction on its own realm. It passes a set of
 * call-related rows to f and sets the first SettingsRecord's value to 0. It then cancels
 * notification 313381 and refreshes the badge with CallTaskManager.countUnread. mode chooses the
 * rows: 0 takes ChatQueries.queryAllCallRecords, and any other value takes a DeviceRecord query
 * built from the type values VIDEO and VOICE and the id field.
 */
package app.chat.sync;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import app.model.SettingsRecord;
import app.notification.NotificationHelper;
import background.BackgroundTask;
import app.chat.model.DeviceRecord;

public final class CallCleanupTask extends BackgroundTask {
	/**
	 * 0 selects the call-record branch; every other value, not just 1, takes the default branch.
	 */
	public final int mode;
	public final CallTaskManager owner;

	public CallCleanupTask(CallTaskManager owner, int mode) {
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void run() {

		switch (this.mode) {
			case 0:
				io.realm.n0_2 realm = this.realm;
				realm.beginTransaction();
				((ChatQueries) this.owner.queries).getClass();
				ChatQueries.queryAllCallRecords(realm).f();
				// The first SettingsRecord gets value 0. If there is none, the object from h0
				// takes it, so the reset happens either way.
				SettingsRecord settingsRecord = (SettingsRecord) realm.n0(SettingsRecord.class).n();
				(settingsRecord == null ? (SettingsRecord) realm.h0(SettingsRecord.class) : settingsRecord).setValue(0);
				realm.I();
				NotificationHelper notificationHelper = NotificationHelper.getInstance(4);
				// A failure while cancelling is swallowed, so the badge is still updated.
				try {
					notificationHelper.notificationManager.cancel(313381);
					notificationHelper.activeNotifications.clear();
				} catch (Exception ignored) {}
				// Counted on the same realm after the write block closes with I.
				int unseenCallCount = CallTaskManager.countUnread(realm);
				NotificationHelper.getInstance(3).updateBadge(unseenCallCount);
				break;

			default:
				io.realm.n0_2 realm2 = this.realm;
				realm2.beginTransaction();
				CallTaskManager callTaskManager = this.owner;
				((ChatQueries) callTaskManager.queries).getClass();
				RealmQuery query = realm2.n0(DeviceRecord.class);
				query.a();
				query.k("type", "VIDEO");
				query.x();
				query.k("type", "VOICE");
				query.g();
				query.y("id", 1);
				RealmResults results = query.l();
				results.f();
				SettingsRecord settingsRecord2 = (SettingsRecord) realm2.n0(SettingsRecord.class).n();
				(settingsRecord2 == null ? (SettingsRecord) realm2.h0(SettingsRecord.class) : settingsRecord2).setValue(0);
				realm2.I();
				NotificationHelper notificationHelper2 = NotificationHelper.getInstance(4);
				try {
					notificationHelper2.notificationManager.cancel(313381);
					notificationHelper2.activeNotifications.clear();
				} catch (Exception ignored) {}
				int unseenCallCount2 = CallTaskManager.countUnread(realm2);
				NotificationHelper.getInstance(3).updateBadge(unseenCallCount2);
				break;
			}
	}
}
