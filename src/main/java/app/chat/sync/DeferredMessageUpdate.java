/*
 * Applies CallTaskManager.updateMessageStatus to one Message2 on a background thread. The
 * constructor used sets mode. The (owner, status, uniqueId) form fixes type at 6 and finds the
 * message by server id. The (owner, uniqueId, status, type) form finds it by the uniqueId field.
 */
package app.chat.sync;

import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.model2.Message2;
import background.BackgroundTask;

public final class DeferredMessageUpdate extends BackgroundTask {
	public final int mode;
	public final CallTaskManager owner;
	public final int status;
	public final String uniqueId;
	public final int type;

	/**
	 * The two constructors differ only in argument order and arity, so swapping status and
	 * uniqueId selects the other mode.
	 */
	public DeferredMessageUpdate(CallTaskManager owner, int status, String uniqueId) {
		this.mode = 0;
		this.owner = owner;
		this.status = status;
		this.uniqueId = uniqueId;
		this.type = 6;
	}

	public DeferredMessageUpdate(CallTaskManager owner, String uniqueId, int status, int type) {
		this.mode = 1;
		this.owner = owner;
		this.uniqueId = uniqueId;
		this.status = status;
		this.type = type;
	}

	@Override
	public final void run() {
		int mode = this.mode;
		CallTaskManager callTaskManager = this.owner;
		int status = this.status;
		String uniqueId = this.uniqueId;
		int type = this.type;

		switch (mode) {
			case 0:
				io.realm.n0_2 realm = this.realm;
				((ChatQueries) callTaskManager.queries).getClass();
				// The result may be null and is passed to updateMessageStatus as is.
				Message2 message = ChatQueries.findMessageByServerIdOrNull(uniqueId, realm);
				callTaskManager.updateMessageStatus(message, status, type, realm);
				break;

			default:
				// This branch skips the update when no message matches.
				Message2 message2 = (Message2) SharedStaticHelpers.findFirstEqualTo(this.realm, Message2.class, "uniqueId", uniqueId);
				if (message2 != null) {
					callTaskManager.updateMessageStatus(message2, status, type, this.realm);
					break;
				}
				break;
		}
	}
}
