/*
 * Manages one WebRTC peer connection for a call with one friend. The constructor builds the ICE
 * server list and configuration. Offers and answers are then created and applied through futures
 * that block until the asynchronous WebRTC observers report back. initLocalAudio sets up local
 * audio; local video is added on demand after camera permissions are granted, through
 * requestVideoCallPermissions, startLocalVideo and createLocalVideoTrack. The static
 * sharedCallState supplies the EGL context and the local and remote sinks to those video steps,
 * and releaseMedia disposes them together with the capturer, track, texture helper and source.
 */
package app.call4;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.service.CallService;
import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.MultiRoleHelper;

import app.base.ApiConfig;

import app.call3.VideoSwitchState;
import app.call3.VideoPreviewState;
import app.call3.TurnAccount;
import app.call3.CallState;

import app.attachment3.Callback;
import app.camera.CameraRegistry;
import app.call5.ProxyVideoSink;
import app.chat.media2.ChangeTrackingStep;
import app.chat.media2.MultiHolder;
import app.ddp.RequestState;
import ui.net.SettableFuture;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;

import settings.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public final class PeerConnectionManager {

    /**
     * ICE candidates held here are added to the connection by applyRemoteDescription once setting
     * the remote description succeeds; each is added only if a remote description is then present.
     */
    public final ArrayList pendingCandidates;

    /**
     * Shared by every instance and read by createLocalVideoTrack and startLocalVideo for the EGL
     * base and sinks; releaseMedia releases its EGL base and sets it back to null.
     */
    public static RequestState sharedCallState;

    /**
     * Stays null when building the connection throws, so offer, answer and description methods
     * return without effect in that case.
     */
    public final PeerConnection peerConnection;

    public VideoSource videoSource;

    public String friendId;

    public static SessionDescription cachedOffer;

    public CameraVideoCapturer videoCapturer;

    /**
     * Maps an increasing Integer key (from nextTrackIndex) to each remote video track found by
     * getRemoteVideoTrack.
     */
    public final HashMap remoteVideoTracks;

    public SurfaceTextureHelper surfaceTextureHelper;

    public CameraRegistry cameraRegistry;

    public VideoTrack localVideoTrack;

    public AudioTrack localAudioTrack;

    public AudioSource audioSource;
    public boolean initiator;

    /**
     * Read by initLocalAudio to decide whether the microphone track starts enabled.
     */
    public final AppSettings preferences;
    public boolean connected = false;
    public static SessionDescription cachedAnswer;
    /**
     * Only ever incremented, so keys in remoteVideoTracks grow across calls to getRemoteVideoTrack
     * and are never reused.
     */
    public int nextTrackIndex = 0;

    static {
        Executors.newSingleThreadExecutor();
    }

    public PeerConnectionManager(CallService context, String friendId, TurnAccount account, boolean isInitiator) {
        PeerConnection connection = null;
        this.pendingCandidates = new ArrayList();
        this.remoteVideoTracks = new HashMap();
        this.preferences = MyApplication.getCacheManager();
        this.friendId = friendId;
        this.initiator = isInitiator;
        try {
            this.pendingCandidates.clear();
            List<PeerConnection.IceServer> iceServers = new LinkedList<>();
            // TURN servers are added only when both credentials are non-null; otherwise the list
            // holds only the public STUN servers below.
            if (account.username != null && account.password != null) {
                PeerConnection.IceServer c = PeerConnection.IceServer.builder(ApiConfig.getInstance().turnUrl).setUsername(account.username).setPassword(account.password).createIceServer();
                PeerConnection.IceServer d = PeerConnection.IceServer.builder(ApiConfig.getInstance().alternateTurnUrl).setUsername(account.username).setPassword(account.password).createIceServer();
                iceServers.add(c);
                iceServers.add(d);
            }
            iceServers.add(PeerConnection.IceServer.builder("stun:stun.l.google.com:19302").createIceServer());
            iceServers.add(PeerConnection.IceServer.builder("stun:stun1.l.google.com:19302").createIceServer());
            iceServers.add(PeerConnection.IceServer.builder("stun:stun2.l.google.com:19302").createIceServer());
            iceServers.add(PeerConnection.IceServer.builder("stun:stun3.l.google.com:19302").createIceServer());
            iceServers.add(PeerConnection.IceServer.builder("stun:stun4.l.google.com:19302").createIceServer());
            iceServers.add(PeerConnection.IceServer.builder("stun:stun.services.mozilla.com").createIceServer());
            // Max-bundle with mandatory RTCP mux carries all media over one transport. Continual
            // gathering keeps collecting candidates after the first batch.
            PeerConnection.RTCConfiguration configuration = new PeerConnection.RTCConfiguration(iceServers);
            configuration.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
            configuration.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE;
            configuration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
            configuration.continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
            configuration.keyType = PeerConnection.KeyType.RSA;
            configuration.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            MediaConstraints optionalConstraints = new MediaConstraints();
            optionalConstraints.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", "true"));
            // Any exception here is swallowed, leaving the field null instead of failing
            // construction.
            connection = CallManager.peerFactory.createPeerConnection(configuration, context);
        } catch (Exception ignored) {
        }
        this.peerConnection = connection;
    }

    public final void initLocalAudio() {
        MediaConstraints audioConstraints = new MediaConstraints();
        audioSource = CallManager.peerFactory.createAudioSource(audioConstraints);
        localAudioTrack = CallManager.peerFactory.createAudioTrack("ARDAMSa0", audioSource);
        // The track is enabled exactly when the stored mic setting is not muted, so a muted user
        // starts silent.
        boolean b = !preferences.isMicMuted();
        MediaStreamTrack audioTrack = localAudioTrack;
        if (audioTrack != null) {
            audioTrack.setEnabled(b);
        }
    }

    public final void releaseMedia() {
        if (CallState.muted) {
            CallState.muted = false;
        }
        // CallState flags are reset first so UI state returns to defaults even if no video was
        // ever started.
        CallState.cameraState = VideoPreviewState.OPEN;
        cameraRegistry = null;
        if (videoCapturer != null) {
            // Capture is stopped before the capturer is disposed; the interrupted case is ignored
            // and disposal still runs.
            try {
                videoCapturer.stopCapture();
            } catch (InterruptedException ignored) {
            }
            videoCapturer.dispose();
            videoCapturer = null;
        }
        if (localVideoTrack != null) {
            localVideoTrack.dispose();
            localVideoTrack = null;
        }
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }
        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }
        // The EGL base is released after the texture helper and source that were created with its
        // context have been disposed.
        if (sharedCallState != null) {
            EglBase eglBase = (EglBase) sharedCallState.eglBase;
            if (eglBase != null) {
                eglBase.release();
                sharedCallState.eglBase = null;
            }
            sharedCallState.localSink = null;
            sharedCallState.remoteSink = null;
            sharedCallState = null;
        }
        CallState.ringing = true;
    }

    public final void hangUpIfIdle() {
        // Media is released only if a video switch is allowed, the service state is none of the
        // three listed values, and CallManager reports no in-call state.
        if (CallState.isVideoSwitchAllowed()) {
            int state = CallService.currentState;
            if (state != 23 && state != 5 && state != 8) {
                if (!CallManager.isInCallState()) {
                    releaseMedia();
                }
            }
        }
    }

    public final SessionDescription createAnswer(MediaConstraints constraints) throws Exception {
        SessionDescription answerDescription;
        SettableFuture future = new SettableFuture();
        if (peerConnection != null) {
            // The observer completes the future; get() blocks this thread until an answer or
            // failure arrives, and any failure is rethrown wrapped in a new Exception.
            peerConnection.createAnswer(new MultiHolder(this, future, 14), constraints);
            try {
                answerDescription = (SessionDescription) future.get();
                // Example: "a=fmtp:111 minptime=10;useinbandfec=1" becomes "a=fmtp:111
                // minptime=10;useinbandfec=1;cbr=1". A line that already contains "cbr=" does not
                // match, because the lookahead stops the capture before it and the required line
                // break never follows.
                String sdp = answerDescription.description;
                // Force constant bitrate for Opus (payload 111) and drop the audio-level header extension.
                sdp = sdp.replaceAll("(a=fmtp:111 ((?!cbr=).)*)\r?\n", "$1;cbr=1\r\n")
                        .replaceAll(".+urn:ietf:params:rtp-hdrext:ssrc-audio-level.*\r?\n", "");
                return new SessionDescription(answerDescription.type, sdp);
            } catch (Exception ex) {
                throw new Exception(ex);
            }
        }
        // Returned only when no peer connection exists.
        return null;
    }

    /**
     * Tries front-facing cameras first and sets CallState.autoAudio true; only if none yields a
     * capturer does it try the others and set it false. If every attempt fails, videoCapturer is
     * left null and null is returned.
     */
    public final CameraVideoCapturer pickCameraCapturer(CameraEnumerator cameraEnumerator) {
        String[] deviceNames = cameraEnumerator.getDeviceNames();
        for (String name : deviceNames) {
            if (cameraEnumerator.isFrontFacing(name)) {
                videoCapturer = cameraEnumerator.createCapturer(name, new CameraStateHandler());
                if (videoCapturer != null) {
                    CallState.autoAudio = true;
                    return videoCapturer;
                }
            }
        }
        for (String name : deviceNames) {
            if (!cameraEnumerator.isFrontFacing(name)) {
                videoCapturer = cameraEnumerator.createCapturer(name, new CameraStateMonitor());
                if (videoCapturer != null) {
                    CallState.autoAudio = false;
                    return videoCapturer;
                }
            }
        }
        return null;
    }

    /**
     * Works the same way as createAnswer, including the SDP rewrite, but produces an offer.
     */
    public final SessionDescription createOffer(MediaConstraints constraints) throws Exception {
        SessionDescription sessionDescription;
        SettableFuture future = new SettableFuture();
        if (peerConnection != null) {
            peerConnection.createOffer(new MultiHolder(this, future, 14), constraints);
            try {
                sessionDescription = (SessionDescription) future.get();
                String sdp = sessionDescription.description;
                // Force constant bitrate for Opus (payload 111) and drop the audio-level header extension.
                sdp = sdp.replaceAll("(a=fmtp:111 ((?!cbr=).)*)\r?\n", "$1;cbr=1\r\n")
                        .replaceAll(".+urn:ietf:params:rtp-hdrext:ssrc-audio-level.*\r?\n", "");
                return new SessionDescription(sessionDescription.type, sdp);
            } catch (Exception ex) {
                throw new Exception(ex);
            }
        }
        return null;
    }

    /**
     * Camera2 is used when the platform supports it; otherwise Camera1 is used with capture to
     * texture enabled.
     */
    public final CameraVideoCapturer createCameraCapturer() {
        boolean isSupported = Camera2Enumerator.isSupported(MyApplication.getAppContext());
        CameraEnumerator c2Enumerator = isSupported
                ? new Camera2Enumerator(MyApplication.getAppContext())
                : new Camera1Enumerator(true);
        return pickCameraCapturer(c2Enumerator);
    }

    /**
     * Requires sharedCallState to be non-null with an EGL base set. The helper must exist before
     * initialize, and initialize must run before startCapture, which here asks for 852x480 at 30
     * frames per second.
     */
    public final VideoTrack createLocalVideoTrack(VideoCapturer videoCapturer) {
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", ((EglBase) sharedCallState.eglBase).getEglBaseContext());
        videoSource = CallManager.peerFactory.createVideoSource(videoCapturer.isScreencast());
        videoCapturer.initialize(surfaceTextureHelper, MyApplication.getAppContext(), videoSource.getCapturerObserver());
        videoCapturer.startCapture(852, 480, 30);
        CallState.orientation = 2;
        VideoTrack videoTrack = CallManager.peerFactory.createVideoTrack("ARDAMSv0", videoSource);
        videoTrack.setEnabled(true);
        // Local frames go to the local sink for preview; the track still has to be added to the
        // connection by the caller.
        videoTrack.addSink((ProxyVideoSink) sharedCallState.localSink);
        return videoTrack;
    }

    /**
     * An empty or null id is replaced by CallState.phoneNumber and kept in the field, so later
     * calls return the cached value.
     */
    public final String getFriendId() {
        if (friendId == null || friendId.isEmpty()) {
            friendId = CallState.phoneNumber;
        }
        return friendId;
    }

    /**
     * Each call scans all transceivers and stores every video receiver track under a new key.
     * Example: with nextTrackIndex at 0 and two video receivers, the tracks go to keys 1 and 2 and
     * the track at key 2 is returned. With no video receivers, the track at the current index,
     * possibly from an earlier scan, is returned.
     */
    public final VideoTrack getRemoteVideoTrack() {
        Iterator<RtpTransceiver> iterator = peerConnection.getTransceivers().iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            HashMap tracks = remoteVideoTracks;
            if (!hasNext) {
                return (VideoTrack) tracks.get(nextTrackIndex);
            }
            MediaStreamTrack track = iterator.next().getReceiver().track();
            if (track instanceof VideoTrack) {
                tracks.put(++nextTrackIndex, (VideoTrack) track);
            }
        }
    }

    public final void requestVideoCallPermissions(Callback callback) {
        // The call fails at once when there is no connection, when video is already running, when
        // shared state is missing, or when no activity can host a dialog.
        if (peerConnection == null
                || videoCapturer != null
                || localVideoTrack != null
                || sharedCallState == null
                || MyApplication.getInstance().currentActivity == null) {
            callback.onError();
            return;
        }
        // With permissions already granted, video starts directly and no dialog is shown.
        if (PermissionChecker.hasPermissions(MyApplication.getAppContext(), NetworkUtils.getVideoCallPermissions(true))) {
            startLocalVideo(callback);
            return;
        }
        VideoSwitchState prevState = CallState.pendingSwitch;
        VideoSwitchState videoSwitchState = VideoSwitchState.NO_PERMISSION;
        // A request already waiting for permission returns without calling the callback, so only
        // one dialog is pending at a time.
        if (prevState == videoSwitchState) {
            return;
        }
        CallState.pendingSwitch = videoSwitchState;
        // The previous switch state is kept in CallState.videoState and also passed to the granted
        // task.
        CallState.videoState = prevState;
        PermissionDialogBuilder builder = PermissionChecker.with(MyApplication.getInstance().currentActivity);
        builder.setPermissions(NetworkUtils.getVideoCallPermissions(true));
        builder.required = true;
        String s = MyApplication.getAppContext().getString(R.string.PermissionVideoCall_Camera_Microphone_Phone);
        builder.icons = new int[]{R.drawable.ic_baseline_photo_camera_48};
        builder.message = s;
        builder.setRationale(AppUtil.getRationaleButtons(), NetworkUtils.getVideoCallMessage(MyApplication.getAppContext(), true),
                new DelayedCallTask(callback, 0), new DelayedCallTask(callback, 1), NetworkUtils.getVideoCallPermissionNames(true));
        androidx.emoji2.text.TripleTargetRunnable grantedTask = new androidx.emoji2.text.TripleTargetRunnable(this, prevState, callback, 12);
        builder.onGranted = grantedTask;
        DelayedCallTask delayedCallTask3 = new DelayedCallTask(callback, 2);
        builder.onDenied = delayedCallTask3;
        builder.show();
    }

    /**
     * Blocks until the observer completes the future; failures are rethrown wrapped, and nothing
     * happens without a peer connection.
     */
    public final void applyLocalDescription(SessionDescription description) throws Exception {
        SettableFuture future = new SettableFuture();
        if (peerConnection != null) {
            peerConnection.setLocalDescription(new MultiRoleHelper(13, this, future), description);
            try {
                future.get();
            } catch (Exception ex) {
                throw new Exception(ex);
            }
        }
    }

    public final void applyRemoteDescription(SessionDescription description) throws Exception {
        SettableFuture future = new SettableFuture();
        if (peerConnection != null) {
            peerConnection.setRemoteDescription(new ChangeTrackingStep(this, future, 14), description);
            try {
                // Buffered candidates are flushed only when the observer reports true.
                if (((Boolean) future.get()).booleanValue()) {
                    if (pendingCandidates != null) {
                        if (pendingCandidates.size() != 0) {
                            Iterator iterator = pendingCandidates.iterator();
                            while (iterator.hasNext()) {
                                IceCandidate candidate = (IceCandidate) iterator.next();
                                if (peerConnection != null && peerConnection.getRemoteDescription() != null) {
                                    peerConnection.addIceCandidate(candidate);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                throw new Exception(ex);
            }
        }
    }

    /**
     * A null capturer fails the instanceof check, so the call is then a no-op. Restarting uses the
     * same 852x480 at 30 frames per second as the initial capture.
     */
    public final void setVideoCapturing(boolean enable) {
        VideoCapturer capturer = videoCapturer;
        if (capturer instanceof CameraVideoCapturer) {
            try {
                if (!enable) {
                    videoCapturer.stopCapture();
                } else {
                    videoCapturer.startCapture(852, 480, 30);
                    CallState.orientation = 2;
                }
            } catch (InterruptedException ignored) {
            }
        }
    }

    public final void startLocalVideo(Callback callback) {
        // The remote video track, if any, is attached to the remote sink before the local camera
        // is opened, so incoming video shows even when no camera is found.
        VideoTrack videoTrack = getRemoteVideoTrack();
        if (videoTrack != null) {
            videoTrack.setEnabled(true);
            ProxyVideoSink sink = (ProxyVideoSink) sharedCallState.remoteSink;
            if (sink != null) {
                videoTrack.addSink(sink);
            }
        }
        videoCapturer = createCameraCapturer();
        if (videoCapturer == null) {
            // no camera: the switch is called off, as when the permission is refused
            callback.onSuccess();
            return;
        }
        cameraRegistry = new CameraRegistry(MyApplication.getAppContext());
        localVideoTrack = createLocalVideoTrack(videoCapturer);
        // The local video track joins the connection under the stream id "ARDAMS"; the callback is
        // signalled only after the track is added.
        List local = Collections.singletonList("ARDAMS");
        peerConnection.addTrack(localVideoTrack, local);
        callback.onError();
    }

    /**
     * Prints the connection, audio objects, friend id, connected flag and buffered candidates;
     * video fields are not included.
     */
    @Override
    public final String toString() {
        return "PeerConnectionManager{"
                + "peerConnection=" + peerConnection
                + ", audioTrack=" + localAudioTrack
                + ", audioSource=" + audioSource
                + ", friendId='" + friendId + '\''
                + ", isConnected=" + connected
                + ", listOfCandidates=" + pendingCandidates
                + '}';
    }

}
