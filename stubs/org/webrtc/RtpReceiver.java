// Stand-in for WebRTC's org.webrtc.RtpReceiver (native library, not on the JVM): the remote track
// of a transceiver; nothing is received.
package org.webrtc;

public class RtpReceiver {
    final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
