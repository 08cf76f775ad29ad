// Stand-in for WebRTC's org.webrtc.audio.JavaAudioDeviceModule (native library, not on the JVM):
// the audio device module; no audio is recorded or played.
package org.webrtc.audio;

import android.content.Context;

/**
 * Records only the builder's two hardware flags and whether release ran; builder ignores its
 * Context, and no audio device is opened.
 */
public class JavaAudioDeviceModule {
    public final boolean hardwareEchoCanceler;
    public final boolean hardwareNoiseSuppressor;
    public boolean released;

    private JavaAudioDeviceModule(Builder builder) {
        this.hardwareEchoCanceler = builder.echoCanceler;
        this.hardwareNoiseSuppressor = builder.noiseSuppressor;
    }

    public static Builder builder(Context context) {
        return new Builder();
    }

    public void release() {
        released = true;
    }

    public static class Builder {
        private boolean echoCanceler = true;
        private boolean noiseSuppressor = true;

        public Builder setUseHardwareAcousticEchoCanceler(boolean use) {
            echoCanceler = use;
            return this;
        }

        public Builder setUseHardwareNoiseSuppressor(boolean use) {
            noiseSuppressor = use;
            return this;
        }

        public JavaAudioDeviceModule createAudioDeviceModule() {
            return new JavaAudioDeviceModule(this);
        }
    }
}
