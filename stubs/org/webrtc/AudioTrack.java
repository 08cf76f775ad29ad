// Stand-in for WebRTC's org.webrtc.AudioTrack (native library, not on the JVM): plays and sends
// nothing.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, AUDIO_TRACK_KIND);
    }
}
