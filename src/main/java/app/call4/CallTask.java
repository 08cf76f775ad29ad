/*
 * Runs one of two call steps on a thread the caller picks, chosen by kind. Kind 0 either brings up
 * the call screen or marks state 19 and posts a follow-up TaskRunnable. Any other kind marks state
 * 11 and sends INCOMING_FINISH_CALL back to the same CallService.
 */
package app.call4;

import android.content.Intent;

import com.chat.android.MyApplication;
import com.chat.android.service.CallService;
import com.chat.android.util.AppUtil;
import com.chat.android.webrtc.CallActivity;

import app.call3.CallState;
import app.ddp.RequestState;
import app.events.TaskRunnable;

public final class CallTask implements Runnable {

	public final int kind;
	public final RequestState callHolder;
	public final String remoteCallServerId;

	public CallTask(RequestState callHolder, String remoteCallServerId, int kind) {
		this.kind = kind;
		this.callHolder          = callHolder;
		this.remoteCallServerId = remoteCallServerId;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				// The step only acts for the current call. An empty default id matches any server
				// id, and a non-empty one must equal remoteCallServerId.
				if (CallState.DEFAULT_SERVER_ID.isEmpty() || CallState.DEFAULT_SERVER_ID.equals(remoteCallServerId)) {
					if (!MyApplication.getInstance().isInBackground()) {
						String currentActivity = MyApplication.getInstance().currentActivityName;
						String callActivityTag = CallActivity.TAG;
						// The screen is shown only when the app is in the foreground and the
						// current activity is not named "CallActivity".
						if (!currentActivity.equals("CallActivity")) {
							((CallService) callHolder.service).showCallScreen();
							return;
						}
					}
					// Reached when the app is in the background or the call screen is already
					// showing.
					CallService.setState(19);
					AppUtil.post(new TaskRunnable(callHolder, 13));
				}
				break;
			}
			default: {
				CallService.setState(11);
				// callHolder.service is assumed to be a CallService, and it serves both as the
				// intent's context and as the starter.
				Intent intent=new Intent((CallService)callHolder.service, CallService.class);
				intent.setAction("INCOMING_FINISH_CALL");
				intent.putExtra("remoteCallServerId", remoteCallServerId);

				((CallService)callHolder.service).startService(intent);
				break;
			}
		}

	}
}
