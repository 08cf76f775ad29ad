// Stand-in for WebRTC's org.webrtc.AudioSource (native library, not on the JVM): records nothing.
package org.webrtc;

public class AudioSource extends MediaSource {
}
