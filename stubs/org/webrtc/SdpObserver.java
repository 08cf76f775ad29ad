// Stand-in for WebRTC's org.webrtc.SdpObserver (native library, not on the JVM): results of
// creating and setting session descriptions.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription description);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
