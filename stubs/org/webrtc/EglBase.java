// Stand-in for WebRTC's org.webrtc.EglBase (native library, not on the JVM): the GL context that
// renderers share; nothing is drawn, so it holds no GL state.
package org.webrtc;

public interface EglBase {
    interface Context {
    }

    static EglBase create() {
        return new EglBase14Impl();
    }

    Context getEglBaseContext();

    void release();
}
