// Stand-in for WebRTC's org.webrtc.RtpTransceiver (native library, not on the JVM): one media
// section of a peer connection, with its sender and receiver.
package org.webrtc;

public class RtpTransceiver {
    final String kind;
    /** The media section id, set once the section is in a description. */
    String mid;
    private final RtpSender sender = new RtpSender();
    private final RtpReceiver receiver;

    RtpTransceiver(String kind, String receiverTrackId) {
        this.kind = kind;
        this.receiver = new RtpReceiver(MediaStreamTrack.AUDIO_TRACK_KIND.equals(kind)
                ? new AudioTrack(receiverTrackId) : new VideoTrack(receiverTrackId));
    }

    public RtpSender getSender() {
        return sender;
    }

    public RtpReceiver getReceiver() {
        return receiver;
    }

    public String getMid() {
        return mid;
    }
}
