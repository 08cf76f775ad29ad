/*
 * Carries the details of one call to a background thread. There, run hands them, with the task's
 * own realm, to the static CallTaskManager.recordCall.
 */
package app.chat.sync;

import com.chat.android.service.CallService;

public final class CallRecordTask extends background.BackgroundTask {
	public final CallTaskManager owner;
	public final CallService callService;
	public final String callServerId;
	public final int type;
	public final long time;
	public final boolean outgoing;
	public final String remoteUserId;

	public CallRecordTask(
        CallTaskManager owner,
        CallService callService,
        String callServerId,
        int type,
        long time,
        String unusedId,
        boolean outgoing,
        String remoteUserId
    ) {
		this.owner = owner;
		this.callService = callService;
		this.callServerId = callServerId;
		this.type = type;
		this.time = time;
        this.outgoing = outgoing;
		this.remoteUserId = remoteUserId;
	}

	@Override
	public final void run() {

        CallService callService = this.callService;
        String callServerId = this.callServerId;
        int type = this.type;
        long time = this.time;
        boolean outgoing = this.outgoing;
        String remoteUserId = this.remoteUserId;
        io.realm.n0_2 realm = this.realm;
        // getClass only checks owner for null: recordCall is static and receives none of owner's
        // state.
        this.owner.getClass();
        CallTaskManager.recordCall(callService, callServerId, type, time, outgoing, remoteUserId, realm);
	}
}
