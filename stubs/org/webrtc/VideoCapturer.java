// Stand-in for WebRTC's org.webrtc.VideoCapturer (native library, not on the JVM): a capturer that
// is started and stopped; it delivers no frames.
package org.webrtc;

import android.content.Context;

public interface VideoCapturer {
    void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void dispose();

    boolean isScreencast();
}
