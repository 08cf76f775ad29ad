// Stand-in for WebRTC's org.webrtc.VideoSink (native library, not on the JVM): takes video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
