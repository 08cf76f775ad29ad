/*
 * Holds the WebRTC peer connection factory and the current call in static fields, so all
 * CallManager instances and other classes share them. matchesCallId can build the factory lazily
 * through initFactory, and it routes a build failure to the service. initFactory creates the
 * factory once and registers the call-state listener. releaseCall disposes the call's media, its
 * connection and the factory, and in state 10 it also resets the shared CallState fields and audio
 * settings.
 */
package app.call4;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.chat.android.MyApplication;
import com.chat.android.service.CallService;

import app.call3.CallState;
import app.call3.CallTimer;
import app.call3.IceOptions;
import app.call3.VideoPreviewState;

import app.chat.media2.MultiTypeHolder;

import app.ddp.RequestState;

import app.listeners.ActionRunnable;

import callevents.CallEventListener;

import events.CallCleanupEvent;

import settings.AppSettings;

import org.webrtc.MediaSource;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.audio.JavaAudioDeviceModule;

public final class CallManager {
    public static PeerConnectionFactory peerFactory;
    /**
     * Set by the credential result handlers, cleared by releaseCall, and compared against in
     * matchesCallId.
     */
    public static PeerConnectionManager currentCall;
    public final CallService service;
    public CallEventListener listener;
    public CallServiceIntents actions;
    public CallTimer state;

    public CallManager(CallService service) {
        this.service = service;
    }

    // True while the service is in any of the active call states
    public static boolean isInCallState() {
        // Of the states 0 to 11, only 0, 4 and 10 return false. After IncomingFinishTask sets
        // state 4, CallEventReceiver stops forwarding broadcasts.
        int i = CallService.currentState;
        return i == 5 || i == 6 || i == 2 || i == 7 || i == 1 || i == 3 || i == 8 || i == 9 || i == 11;
    }

    /**
     * With init true and no current call, it tries to build the factory first. It then returns
     * true only if a current call exists and its friend id equals callId. A null callId therefore
     * gives false.
     */
    public final boolean matchesCallId(String callId, boolean init) {
        if (init && currentCall == null) {
            try {
                initFactory();
            } catch (Exception unused) {
                String phone = CallState.phoneNumber;
                boolean videoEnabled = CallState.videoEnabled;
                CallService callService = this.service;
                if (videoEnabled) {
                    callService.fallbackHandler.onInitFailure();
                } else {
                    RequestState holder = callService.requestState;
                    ((CallService) holder.service).setState(7);
                    holder.onConnectionError(phone, CallState.displayName);
                }
            }
        }
        PeerConnectionManager current = currentCall;
        return current != null && current.getFriendId() != null && currentCall.getFriendId().equals(callId);
    }

    public final void initFactory() {
        // A second call does nothing until releaseCall sets peerFactory back to null.
        if (peerFactory == null) {
            JavaAudioDeviceModule module = JavaAudioDeviceModule.builder(MyApplication.getAppContext()).setUseHardwareAcousticEchoCanceler(false).setUseHardwareNoiseSuppressor(false).createAudioDeviceModule();
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(MyApplication.getAppContext()).setEnableInternalTracer(true).createInitializationOptions());
            PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder();
            SoftwareVideoEncoderFactory softwareVideoEncoderFactory = new SoftwareVideoEncoderFactory();
            SoftwareVideoDecoderFactory softwareVideoDecoderFactory = new SoftwareVideoDecoderFactory();
            builder.setVideoEncoderFactory(softwareVideoEncoderFactory);
            builder.setVideoDecoderFactory(softwareVideoDecoderFactory);
            peerFactory = builder.setOptions(new IceOptions()).setAudioDeviceModule(module).createPeerConnectionFactory();
            module.release();
            ReceiverRegistry registry = this.service.receiverRegistry;
            // The listener is made once per registry. ReceiverRegistry.unregisterReceivers nulls
            // it, so the next factory build registers a new one.
            if (registry.callStateListener == null) {
                MultiTypeHolder holder = new MultiTypeHolder(registry.callConfig);
                registry.callStateListener = holder;
                holder.first = registry;
                holder.register();
            }
        }
    }

    public final void releaseCall() {
        // Disposal goes audio source, local audio track, peer connection, then factory, with a
        // null check at each step, so a partly built call can still be released.
        PeerConnectionManager call = currentCall;
        if (call != null) {
            try {
                MediaSource audioSource = call.audioSource;
                if (audioSource != null) {
                    audioSource.dispose();
                    call.audioSource = null;
                }
                MediaStreamTrack track = call.localAudioTrack;
                if (track != null) {
                    track.dispose();
                    call.localAudioTrack = null;
                }
                if (CallState.speakerDefault) {
                    call.hangUpIfIdle();
                }
                PeerConnection connection = call.peerConnection;
                if (connection != null) {
                    connection.dispose();
                }
                if (peerFactory != null) {
                    PeerConnectionFactory.shutdownInternalTracer();
                    PeerConnectionFactory.stopInternalTracingCapture();
                    peerFactory.dispose();
                    peerFactory = null;
                }
            } catch (Exception unused) {
            }
            currentCall = null;
        }
        // This reset does not depend on a call existing, only on state 10. Releasing in state 5,
        // for example, disposes the call but leaves CallState and the audio settings as they were.
        if (CallService.currentState == 10) {
            CallState.phoneNumber = "";
            CallState.mode = -1;
            CallState.speakerDefault = false;
            CallState.displayName = "";
            if (CallState.recording) {
                CallState.recording = false;
            }
            CallState.screenOn = false;
            AppSettings settings = MyApplication.getCacheManager();
            ((AudioManager) settings.audioManager).setSpeakerphoneOn(false);
            settings.restoreAudioMode();
            ((AudioManager) settings.audioManager).setMicrophoneMute(false);
            CallState.videoEnabled = false;
            this.service.receiverRegistry.getClass();
            if (CallState.proximityEnabled) {
                CallState.proximityEnabled = false;
                eventbus.EventBus.getDefault().postSticky(new CallCleanupEvent());
            }
            if (CallState.muted) {
                CallState.muted = false;
            }
            CallState.reconnecting = false;
            CallState.connected = false;
            CallState.cameraState = VideoPreviewState.OPEN;
            CallState.autoAudio = true;
            new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(11), 1000);
            CallState.soundId = 0;
            CallState.timer = null;
            CallState.ringerOn = true;
            // The orientation field also serves as the camera state that the camera event handlers
            // move between 2 and 5, so 1 is its starting value.
            CallState.orientation = 1;
        }
    }
}
