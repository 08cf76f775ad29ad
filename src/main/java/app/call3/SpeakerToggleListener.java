/*
 * Reacts to the video-mute toggle on the call controls. A toggle less than a second after the last
 * accepted one is reverted. Any other real change updates CallState.muted and orientation,
 * refreshes the controls and sends the matching video preview state through the call controller.
 */
package app.call3;

import android.widget.CompoundButton;

import com.chat.android.webrtc.CallActivity;
import com.chat.android.webrtc.CallControls;

public final class SpeakerToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final CallControls controls;
    public final ControlsHandler owner;

    public SpeakerToggleListener(CallControls controls, ControlsHandler owner) {
        this.controls = controls;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CompoundButton toggle = this.controls.videoMuteButton;
        AudioStateApplier applier = (AudioStateApplier)this.owner;
        long currentTimeMillis = System.currentTimeMillis();
        CallActivity activity = applier.activity;
        // ignore toggles within a second of the last accepted one
        if((currentTimeMillis - activity.callStartTime) < 1000L) {
            toggle.setChecked(!toggle.isChecked());
        }
        else {
            activity.callStartTime = System.currentTimeMillis();
            // Only a real change acts: orientation becomes 3 when muting and 2 when unmuting.
            if(CallState.muted != isChecked) {
                if(isChecked) {
                    CallState.orientation = 3;
                }
                else {
                    CallState.orientation = 2;
                }

                if(CallState.muted != isChecked) {
                    CallState.muted = isChecked;
                }

                activity.callScreen.getControls().videoMuteButton.setChecked(CallState.muted);
                activity.callScreen.updateControls();
                // A muted state sends CLOSE and an unmuted one sends OPEN.
                if(isChecked) {
                    activity.callController.sendMuteVideo(VideoPreviewState.CLOSE);
                }
                else {
                    activity.callController.sendMuteVideo(VideoPreviewState.OPEN);
                }

                activity.callScreen.restartHideTimer();
            }
        }
    }
}
