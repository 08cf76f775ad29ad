// Stand-in for WebRTC's org.webrtc.EglBase14Impl (native library, not on the JVM): an EGL 1.4
// context without GL state.
package org.webrtc;

public class EglBase14Impl implements EglBase {
    private final EglBase.Context context = new EglBase.Context() {
    };
    boolean released;

    @Override
    public EglBase.Context getEglBaseContext() {
        return context;
    }

    @Override
    public void release() {
        released = true;
    }

    /** The connection to the EGL display; the stand-in holds none. */
    public static class EglConnection {
        /** Lets go of the thread's current EGL connection; there is none here. */
        public static void b() {
        }
    }
}
