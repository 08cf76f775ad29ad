// Stand-in for WebRTC's org.webrtc.VideoFrame (native library, not on the JVM): a video frame; the
// stand-in captures and receives none, so nothing makes one.
package org.webrtc;

public class VideoFrame {
}
