package androidx.emoji2.text;

import app.attachment3.Callback;
import app.call3.CallState;
import app.call3.VideoSwitchState;
import app.call4.PeerConnectionManager;

/**
 * Runnable that picks its action by kind d and works on a, b and c. Kind 12: the camera and
 * microphone were granted during a call, so the video switch state from before the prompt comes
 * back and the local video starts.
 */
public final class n_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public n_2(Object a, Object b, Object c, int kind) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = kind;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 12:
                CallState.pendingSwitch = (VideoSwitchState) this.b;
                ((PeerConnectionManager) this.a).startLocalVideo((Callback) this.c);
                return;
            default:
                throw new UnsupportedOperationException("n_2 kind " + this.d);
        }
    }
}
