// Stand-in for WebRTC's org.webrtc.VideoSource (native library, not on the JVM): takes the
// capturer's state and no frames.
package org.webrtc;

public class VideoSource extends MediaSource {
    public final boolean isScreencast;
    /** Whether a capturer feeding this source is running. */
    public boolean capturing;

    VideoSource(boolean isScreencast) {
        this.isScreencast = isScreencast;
    }

    public CapturerObserver getCapturerObserver() {
        return new CapturerObserver() {
            @Override
            public void onCapturerStarted(boolean success) {
                capturing = success;
            }

            @Override
            public void onCapturerStopped() {
                capturing = false;
            }
        };
    }
}
