// Stand-in for WebRTC's org.webrtc.SurfaceTextureHelper (native library, not on the JVM): the
// texture a capturer would draw into; this one holds nothing.
package org.webrtc;

public class SurfaceTextureHelper {
    public final String threadName;
    boolean disposed;

    private SurfaceTextureHelper(String threadName) {
        this.threadName = threadName;
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public void dispose() {
        disposed = true;
    }
}
