/*
 * Moves one call-service request to a background thread. There, run passes the service, server id,
 * type, video flag and the task's realm to the static CallTaskManager.processCallService.
 */
package app.chat.sync;

import com.chat.android.service.CallService;

import background.BackgroundTask;

public final class CallServiceTask extends BackgroundTask {
	public final CallTaskManager owner;
	public final CallService callService;
	public final String callServerId;
	public final int type;
	public final boolean isVideo;

	public CallServiceTask(CallTaskManager owner, CallService callService, String callServerId, int type, boolean isVideo) {
		this.owner = owner;
		this.callService = callService;
		this.callServerId = callServerId;
		this.type = type;
		this.isVideo = isVideo;
	}

	@Override
	public final void run() {
		io.realm.n0_2 realm = this.realm;
		// Its result is discarded; it throws only when owner is null.
		this.owner.getClass();
		CallTaskManager.processCallService(this.callService, this.callServerId, this.type, this.isVideo, realm);
	}
}
