/*
 * Runs one of three call actions chosen by action. 0 closes the call screen and stops the call
 * service when no call is active. 1 switches the screen to video and then posts action 2 to the
 * main thread. 2, or any other value, asks the current peer connection for video call permissions
 * with an offer that receives both audio and video.
 */
package app.call3;

import app.call4.CallManager;
import app.call4.CallServiceIntents;
import app.call4.PeerConnectionManager;
import app.ddp.RequestState;

import com.chat.android.util.AppUtil;
import com.chat.android.webrtc.CallActivity;
import com.chat.android.webrtc.CallControls;

import org.webrtc.MediaConstraints;

/** Pieces of call control inside the CallActivity. */
public final class CallActivityTask implements Runnable {
    public final int action;
    public final CallActivity activity;

    public CallActivityTask(final CallActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
        default:
            final PeerConnectionManager peer = CallManager.currentCall;
            final MediaConstraints constraints = new MediaConstraints();
            constraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            constraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            // After action 1 this reads true, because action 1 sets speakerDefault before posting
            // this action.
            peer.initiator = CallState.speakerDefault;
            final RequestState onAccess = new RequestState(activity, peer, constraints, 4, 0);
            peer.requestVideoCallPermissions(onAccess);
            CallManager.currentCall = peer;
            break;
        case 1:
            CallState.speakerDefault = true;
            CallState.pendingSwitch = VideoSwitchState.SWITCHING_TO_VIDEO_REQUEST;
            activity.callScreen.showVideoOnly();
            activity.callScreen.setVideoViewsVisible(true);
            CallControls.setButtonChecked(activity.callScreen.controls.videoButton, false);
            activity.startLocalVideo();
            // Action 2 then sends the video offer, using the speakerDefault value set above.
            AppUtil.runOnMainThread(new CallActivityTask(activity, 2));
            break;
        case 0:
            // While a call is in progress, the screen stays open and pipMode is left unchanged.
            if (!CallManager.isInCallState()) {
                activity.finishAndRemoveTask();
                new CallServiceIntents().stopService("CallActivity");
                CallState.pipMode = false;
            }
            break;
        }
    }
}
