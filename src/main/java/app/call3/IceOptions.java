/*
 * WebRTC PeerConnectionFactory options set with a fixed network ignore mask.
 */
package app.call3;

import org.webrtc.PeerConnectionFactory;

public final class IceOptions extends PeerConnectionFactory.Options {
    public IceOptions() {
        // ignore loopback network adapters
        this.networkIgnoreMask = 16;
    }
}
