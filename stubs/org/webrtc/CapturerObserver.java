// Stand-in for WebRTC's org.webrtc.CapturerObserver (native library, not on the JVM): told when a
// capturer starts and stops; no frames pass.
package org.webrtc;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
