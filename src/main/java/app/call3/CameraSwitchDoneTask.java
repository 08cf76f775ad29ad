/*
 * Runs on the main thread after a successful camera switch: it applies rearEnabled to the call
 * controls, writes the audioCall flag from CameraSwitchCallback into CallState.autoAudio,
 * refreshes the camera button and then re-enables the switch button.
 */
package app.call3;

import android.widget.CompoundButton;

/** Updates the call controls after a camera switch. */
public final class CameraSwitchDoneTask implements Runnable {
    public final CompoundButton button;
    public final boolean frontFlag;
    public final boolean rearEnabled;
    public final CameraSwitchCallback owner;

    public CameraSwitchDoneTask(final CameraSwitchCallback owner, final boolean rearEnabled,
            final boolean audioCall, final CompoundButton button) {
        this.owner = owner;
        this.rearEnabled = rearEnabled;
        this.frontFlag = audioCall;
        this.button = button;
    }

    @Override
    public final void run() {
        final CameraSwitchCallback owner = this.owner;
        final CallControllerImpl controller = owner.controller;
        controller.activity.callScreen.getControls().setRearCameraEnabled(rearEnabled);
        CallState.autoAudio = frontFlag;
        controller.activity.callScreen.updateCameraButton();
        // Re-enabled last, only after the controls reflect the new camera.
        button.setEnabled(true);
    }
}
