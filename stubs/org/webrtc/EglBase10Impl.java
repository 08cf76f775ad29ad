// Stand-in for WebRTC's org.webrtc.EglBase10Impl (native library, not on the JVM): an EGL 1.0
// context without GL state.
package org.webrtc;

public class EglBase10Impl extends EglBase14Impl {
    /** The connection to the EGL display; the stand-in holds none. */
    public static class EglConnection {
        /** Lets go of the thread's current EGL connection; there is none here. */
        public static void b() {
        }
    }
}
