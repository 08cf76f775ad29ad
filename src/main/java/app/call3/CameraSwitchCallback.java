/*
 * Receives the WebRTC camera switch result and posts the UI follow-up to the main thread, since
 * the tasks touch views. Success stores the peer as the current call and runs
 * CameraSwitchDoneTask, which re-enables the button. Failure runs ButtonStateTask in mode 1. The
 * flags captured at construction pass unchanged to whichever task runs.
 */
package app.call3;

import android.widget.CompoundButton;

import app.call4.CallManager;
import app.call4.PeerConnectionManager;

import com.chat.android.util.AppUtil;

import org.webrtc.CameraVideoCapturer;

import ui.ButtonStateTask;

/** Handles the result of a camera switch. */
public final class CameraSwitchCallback implements CameraVideoCapturer.CameraSwitchHandler {
    public final CompoundButton button;
    public final boolean rearEnabled;
    public final boolean audioCall;
    public final PeerConnectionManager peer;
    public final CallControllerImpl controller;

    public CameraSwitchCallback(final CallControllerImpl controller, final PeerConnectionManager peer,
            final boolean rearEnabled, final boolean audioCall, final CompoundButton button) {
        this.controller = controller;
        this.peer = peer;
        this.rearEnabled = rearEnabled;
        this.audioCall = audioCall;
        this.button = button;
    }

    @Override
    public final void onCameraSwitchDone(final boolean isFrontCamera) {
        CallManager.currentCall = peer;
        AppUtil.runOnMainThread(new CameraSwitchDoneTask(this, rearEnabled, audioCall, button));
    }

    @Override
    public final void onCameraSwitchError(final String errorDescription) {
        AppUtil.runOnMainThread(new ButtonStateTask(this, audioCall, button, 1));
    }
}
