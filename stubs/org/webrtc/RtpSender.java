// Stand-in for WebRTC's org.webrtc.RtpSender (native library, not on the JVM): the local track of
// a transceiver; nothing is sent.
package org.webrtc;

public class RtpSender {
    MediaStreamTrack track;

    public MediaStreamTrack track() {
        return track;
    }
}
