package app.chat.media2;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import ui.net.SettableFuture;

/**
 * Kind 14: observes setting a call's session description and completes the future with whether it
 * was set (MultiHolder kind 14 observes creating one).
 */
public final class ChangeTrackingStep implements SdpObserver {

    public final int kind;
    public final Object owner;
    public final Object target;
    /** The key step's (kind 6) public key and nonce bytes, which ChatTask kind 5 stores. */
    public Object publicKeyBytes;
    public Object nonceVector;

    public ChangeTrackingStep(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onSetSuccess() {
        ((SettableFuture) target).setResult(Boolean.TRUE);
    }

    @Override
    public final void onSetFailure(String error) {
        ((SettableFuture) target).setResult(Boolean.FALSE);
    }

    /**
     * Create callbacks are never expected on this observer.
     */
    @Override
    public final void onCreateSuccess(SessionDescription description) {
        throw new AssertionError();
    }

    @Override
    public final void onCreateFailure(String error) {
        throw new AssertionError();
    }
}
