// Stand-in for WebRTC's org.webrtc.MediaSource (native library, not on the JVM): a source of
// media that tracks are made from; this one produces none.
package org.webrtc;

public class MediaSource {
    boolean disposed;

    public void dispose() {
        disposed = true;
    }
}
