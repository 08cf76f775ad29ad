// Stand-in for WebRTC's org.webrtc.PeerConnectionFactory (native library, not on the JVM): makes
// peer connections, tracks and sources. Observer calls run on one signalling thread per factory,
// as the real library runs them off the caller's thread. No media is captured or sent.
package org.webrtc;

import android.content.Context;

import org.webrtc.audio.JavaAudioDeviceModule;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Tracks here are built from their ids alone: the context, the constraints and the sources are
 * taken but never used, and no native library is loaded.
 */
public class PeerConnectionFactory {
    private static volatile boolean initialized;
    private static boolean tracing;

    final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });
    public final Options options;
    public final JavaAudioDeviceModule audioDeviceModule;

    private PeerConnectionFactory(Builder builder) {
        this.options = builder.options;
        this.audioDeviceModule = builder.audioDeviceModule;
    }

    public static class InitializationOptions {
        final boolean enableInternalTracer;

        private InitializationOptions(boolean enableInternalTracer) {
            this.enableInternalTracer = enableInternalTracer;
        }

        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            private boolean enableInternalTracer;

            public Builder setEnableInternalTracer(boolean enable) {
                enableInternalTracer = enable;
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions(enableInternalTracer);
            }
        }
    }

    public static class Options {
        /** Network adapter types left out of gathering; the stand-in gathers on loopback alone. */
        public int networkIgnoreMask;
    }

    public static class Builder {
        private Options options;
        private JavaAudioDeviceModule audioDeviceModule;

        private Builder() {
        }

        public Builder setOptions(Options options) {
            this.options = options;
            return this;
        }

        public Builder setAudioDeviceModule(JavaAudioDeviceModule module) {
            this.audioDeviceModule = module;
            return this;
        }

        /**
         * This stub ignores the codec factory; the library uses it to encode video, and
         * setVideoDecoderFactory likewise to decode.
         */
        public Builder setVideoEncoderFactory(SoftwareVideoEncoderFactory factory) {
            return this;
        }

        public Builder setVideoDecoderFactory(SoftwareVideoDecoderFactory factory) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory(this);
        }
    }

    public static void initialize(InitializationOptions options) {
        tracing = options.enableInternalTracer;
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static void shutdownInternalTracer() {
        tracing = false;
    }

    /**
     * This stub does nothing here; the library stops its trace capture.
     */
    public static void stopInternalTracingCapture() {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(this, configuration, observer);
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public VideoSource createVideoSource(boolean isScreencast) {
        return new VideoSource(isScreencast);
    }

    public VideoTrack createVideoTrack(String id, VideoSource source) {
        return new VideoTrack(id);
    }

    public void dispose() {
        signalingThread.shutdown();
    }
}
