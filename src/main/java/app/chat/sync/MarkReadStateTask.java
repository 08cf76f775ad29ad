/*
 * Updates one Message2, found by server id, through CallTaskManager.updateMessageStatus with type
 * fixed at 6. When markAsRead is set, it also marks the message resolved in its own transaction.
 */
package app.chat.sync;

import app.model2.Message2;

public final class MarkReadStateTask extends background.BackgroundTask {
	public final CallTaskManager owner;
	public final int state;
	public final String uniqueId;
	public final int type;
	public final boolean markAsRead;

	public MarkReadStateTask(CallTaskManager owner, int state, String uniqueId, boolean markAsRead) {
		this.owner = owner;
		this.state = state;
		this.uniqueId = uniqueId;
		this.type = 6;
		this.markAsRead = markAsRead;
	}

	@Override
	public final void run() {
		io.realm.n0_2 realm = this.realm;
		CallTaskManager callTaskManager = this.owner;
		((ChatQueries) callTaskManager.queries).getClass();
		// A null lookup result still goes to updateMessageStatus.
		Message2 messageByServerId = ChatQueries.findMessageByServerIdOrNull(this.uniqueId, realm);
		callTaskManager.updateMessageStatus(messageByServerId, this.state, this.type, realm);
		if (this.markAsRead) {
			io.realm.n0_2 realm2 = this.realm;
			((ChatQueries) callTaskManager.queries).getClass();
			// The message is looked up again after the status update; setResolved runs only if
			// this second lookup finds it.
			Message2 messageByServerId2 = ChatQueries.findMessageByServerIdOrNull(this.uniqueId, realm2);
			if (messageByServerId2 != null) {
				realm2.beginTransaction();
				messageByServerId2.setResolved(true);
				realm2.I();
			}
		}
	}
}
