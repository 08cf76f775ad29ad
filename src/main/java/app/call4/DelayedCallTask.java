/*
 * Runnable whose mode picks what run does. Modes 0, 1 and 2 only call task.onSuccess(). Any other
 * mode copies CallState.speakerDefault into the current call's initiator flag and has that call
 * request video call permissions with the task. It does nothing when no call exists.
 */
package app.call4;

import com.chat.android.webrtc.view.CallScreen;

import app.attachment3.Callback;

import app.call3.CallState;

import java.util.Timer;

public final class DelayedCallTask implements Runnable {
    public final int mode;
    public final Callback task;

    public DelayedCallTask(Callback task, int mode) {
        this.mode = mode;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                task.onSuccess();
                return;
            case 1:
                task.onSuccess();
                return;
            case 2:
                task.onSuccess();
                return;
            default:
                Timer timer = CallScreen.callTimer;
                PeerConnectionManager call = CallManager.currentCall;
                if (call != null) {
                    call.initiator = CallState.speakerDefault;
                    call.requestVideoCallPermissions(task);
                    CallManager.currentCall = call;
                    return;
                }
                return;
        }
    }
}
