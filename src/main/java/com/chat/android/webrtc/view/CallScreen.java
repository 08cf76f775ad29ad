/*
 * Builds the in-call screen: it inflates the call layout, binds its views, and sets the visibility
 * of the banner, mute panels, video renderers and switch-to-video panels from the static fields of
 * CallState and CallService.currentState. Video rendering uses two ProxyVideoSink objects and one
 * EglBase kept in PeerConnectionManager.sharedCallState, and swapRenderers decides which surface
 * each sink feeds. A switch to video is driven by handleSwitchState, which sends an answer
 * (sendSwitchOffer), shows the other side's request (showSwitchRequest) or shows a refusal
 * (showSwitchDenied); every route back to audio goes through resetCallState and releaseRenderers.
 * Once the call is active, a static Timer polls WebRTC stats, and onStatsReport turns the
 * round-trip time into a quality level sent through CallServiceIntents. The public activity field
 * is never set by the constructor, so it must be assigned before any method that dereferences it
 * runs.
 */
package com.chat.android.webrtc.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.media.RealmProvider;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.service.CallService;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.Chronometer;
import com.chat.android.util.view.CircleColorImageView;
import com.chat.android.util.view.CustomButton;
import com.chat.android.webrtc.CallActivity;
import com.chat.android.webrtc.CallControls;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.chat.sync.CallTaskManager;

import app.click.DispatchRunnable;

import app.notification.CheckedChangeHandler;

import dialogs.DialogUtils;

import app.call3.CallState;
import app.call3.CallTimer;
import app.call3.VideoPreviewState;
import app.call3.VideoSwitchState;
import app.call3.CallActivityTask;
import app.call3.CallController;
import app.call3.CallActionHandler;
import app.call3.TaskFactory;
import app.call3.ToggleHandler;
import app.call3.ControlHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

import app.call4.CallServiceIntents;
import app.call4.DelayedCallTask;

import app.call4.PeerConnectionManager;

import app.call5.CallScreenAction;
import app.call5.CallScreenClickListener;
import app.call5.CallScreenCallback;
import app.call5.StatsTimerTask;
import app.call5.ProxyVideoSink;
import app.call5.CallUiCallback;
import app.call5.CallUiListener;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import app.permission.PermissionDialogBuilder;

import app.dispatch.MultiTaskCallback;

import app.chat.util.ChatActivityUtils;

import app.camera.CameraRegistry;

import app.listeners.ActionRunnable;

import app.ddp.RequestState;

import app.call6.CallManager;

import androidx.core.content.ContextCompat;

import settings.AppSettings;

import org.webrtc.EglBase;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.VideoFrame;
import org.webrtc.VideoTrack;

/**
 * Listens for clicks itself, but only the hangup and message buttons are handled in onClick; every
 * other control gets its listener through the setter methods below.
 */
public class CallScreen extends RelativeLayout implements View.OnClickListener {
    public final Context context;

    /**
     * Recipient id for quality changes, rejects and call-info updates, and the conversation opened
     * by the message button; nothing in this class assigns it after the empty initializer.
     */
    public String peerId = "";
    /**
     * Instance used for sendQualityChange and sendIncomingReject; sendCallInfoUpdate is called
     * statically on the class instead.
     */
    public final CallServiceIntents callPresenter;
    public final TextView nameLabel;
    public final TextView stateLabel;
    public final CallControls controls;
    public final ImageView messageButton;
    public final FrameLayout pipContainer;
    /**
     * Not final because releaseRenderers sets both renderers to null and initRenderers looks them
     * up again; setMirrors and setVideoViewsVisible check for null before touching them.
     */
    public SurfaceViewFullScreen fullScreenRenderer;
    public SurfaceViewPipScreen pipRenderer;
    public final FrameLayout muteInfoScreen;
    public final ConnectionQualityView qualityView;
    public final Chronometer elapsedChronometer;

    public String friendName;
    public final LinearLayout smallLocalRenderer;
    public final CardView frontSurface;
    public final LinearLayout callBanner;
    public final FrameLayout callShadow;
    public final RelativeLayout callScreenControls;
    public final RelativeLayout denyInfoLayout;
    public final CustomButton denyButton;

    /**
     * Shared by every instance; stopStatsPolling sets it to null so that startStatsPolling creates
     * a fresh Timer, because a cancelled java.util.Timer refuses new tasks.
     */
    public static Timer callTimer = new Timer();
    public final FrameLayout switchRequestInfo;
    public final FloatingActionButton cancelSwitchButton;
    public final FloatingActionButton acceptSwitchButton;
    public final TextView switchInfoText;
    public final RelativeLayout switchControl;
    /**
     * A non-empty list means stats polling is already running; startStatsPolling adds to it and
     * stopStatsPolling empties it.
     */
    public static ArrayList<Timer> timers = new ArrayList<>();
    public static VideoFrame lastFrame = null;
    public boolean hasStarted = false;
    public final CircleColorImageView hangupFab;
    public final WebRtcIncomingCallOverlay incomingCallOverlay;

    public final RelativeLayout mainLayout;
    /**
     * Assigned from outside; refreshName, handleSwitchState, resetCallState, requestPermissions
     * and endCall dereference it, so they throw NullPointerException if it is still null.
     */
    public CallActivity activity;
    /**
     * Built in the constructor: slot a holds the context, b the main mute panel, c the pip mute
     * panel, d its text, e its icon, f and g the pip camera and mic icons, and h the cache
     * manager, which updateCallUi casts to AppSettings.
     */
    public final RealmProvider muteInfo;
    public EglBase eglBase;
    public ProxyVideoSink pipSink;
    public ProxyVideoSink fullScreenSink;
    public final ImageView profileImage;

    public final TextView callTypeText;

    public VideoCallDragView videoDragView;

    /**
     * Runs only in video mode. The sinks and the EGL context live in
     * PeerConnectionManager.sharedCallState, so every CallScreen instance reuses one set. Index first
     * is the full-screen sink, second the pip sink, third the EglBase.
     */
    public final void initRenderers() {
        // In audio mode nothing is looked up, so the renderer fields keep their earlier values,
        // which may be null.
        if (CallState.speakerDefault) {

            // Looked up again on every call because releaseRenderers sets these fields to null.
            videoDragView = this.findViewById(R.id.video_call_screen_renderer);
            fullScreenRenderer = this.findViewById(R.id.surface_view1);
            pipRenderer = this.findViewById(R.id.surface_view2);
            fullScreenRenderer.setSecure(true);
            pipRenderer.setSecure(true);
            RequestState sharedState = PeerConnectionManager.sharedCallState;
            // The shared triple is created lazily on first use, so later screens and later calls
            // reuse the same sinks and EGL context.
            if (sharedState == null) {
                sharedState = new RequestState(new ProxyVideoSink(0), new ProxyVideoSink(1), EglBase.create(), 7);
                PeerConnectionManager.sharedCallState = sharedState;
            }
            fullScreenSink = (ProxyVideoSink) sharedState.first;
            pipSink = (ProxyVideoSink) sharedState.second;
            eglBase = (EglBase) sharedState.third;

            try {

                // releaseRenderers resets the initialized flag through setInit(false), so init
                // runs again on the first call after a release and never twice on a live view.
                if (!pipRenderer.initialized) {
                    pipRenderer.init(eglBase.getEglBaseContext(), null);
                    pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                    pipRenderer.setZOrderMediaOverlay(true);
                    // Only the pip view may use the hardware scaler, and only above API 28; the
                    // full-screen view never does.
                    pipRenderer.setEnableHardwareScaler(Build.VERSION.SDK_INT > 28);
                    pipRenderer.setInit(true);
                }

                if (!fullScreenRenderer.initialized) {
                    fullScreenRenderer.init(eglBase.getEglBaseContext(), null);
                    fullScreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
                    fullScreenRenderer.setEnableHardwareScaler(false);
                    fullScreenRenderer.setInit(true);
                    // The routing is re-applied only when the full-screen view is freshly
                    // initialized, from CallState.ringing, so a re-created screen keeps the
                    // previous choice of which stream is large.
                    swapRenderers(CallState.ringing);
                }
            } catch (Exception e) {
            }
            // The video surfaces show only while CallService.currentState is 8 and CallState
            // allows the switch; otherwise they are hidden even in video mode.
            setVideoViewsVisible(CallService.currentState == 8 && CallState.isVideoSwitchAllowed());
        }
    }

    /**
     * true sends fullScreenSink to the full-screen view and pipSink to the pip view; false crosses
     * them. The choice is stored in CallState.ringing, where initRenderers, sendSwitchOffer and
     * updateCallUi read it. Both sinks must exist, which holds only after initRenderers ran in
     * video mode.
     */
    public final void swapRenderers(boolean isRemote) {
        CallState.ringing = isRemote;
        fullScreenSink.setSink(isRemote ? fullScreenRenderer : pipRenderer);
        pipSink.setSink(isRemote ? pipRenderer : fullScreenRenderer);
        updateMirror();
    }

    /**
     * Every lookup must come after the inflate call. frontSurface is bound before initRenderers
     * because initRenderers ends in setVideoViewsVisible, which uses it.
     */
    public CallScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.call_screen, this, true);

        this.callPresenter = new CallServiceIntents();
        this.nameLabel = this.findViewById(R.id.name);
        this.stateLabel = this.findViewById(R.id.callStateLabel);
        this.controls = this.findViewById(R.id.inCallControls);
        this.messageButton = this.findViewById(R.id.messageButton);
        this.pipContainer = this.findViewById(R.id.video_call_screen_pip);
        this.muteInfoScreen = this.findViewById(R.id.muteInfoScreen);
        FrameLayout muteInfoPipScreen = this.findViewById(R.id.muteInfoPipScreen);
        TextView muteInfoText = this.findViewById(R.id.muteInfoText);
        ImageView muteInfoIcon = this.findViewById(R.id.muteInfoIcon);
        ImageView muteInfoPipIconCam = this.findViewById(R.id.muteInfoPipIconCam);
        ImageView muteInfoPipIconMic = this.findViewById(R.id.muteInfoPipIconMic);
        this.smallLocalRenderer = this.findViewById(R.id.smalLocalRenderer);
        this.frontSurface = this.findViewById(R.id.frontSurface);
        this.callBanner = this.findViewById(R.id.call_banner);
        this.callShadow = this.findViewById(R.id.call_screen_shadow);
        this.callScreenControls = this.findViewById(R.id.callScreenControls);
        this.denyInfoLayout = this.findViewById(R.id.videoCallDenyInfoLayout);
        this.denyButton = this.findViewById(R.id.videoCallDenyButton);
        this.switchRequestInfo = this.findViewById(R.id.switchVideoCallRequestInfo);
        this.cancelSwitchButton = this.findViewById(R.id.cancelSwitchVideoCallButton);
        this.acceptSwitchButton = this.findViewById(R.id.acceptSwitchVideoCallButton);
        this.switchInfoText = this.findViewById(R.id.switchVideoCallInfoText);
        this.switchControl = this.findViewById(R.id.controlSwitchVideoCallControl);

        initRenderers();

        this.callTypeText = this.findViewById(R.id.callType);
        this.hangupFab = this.findViewById(R.id.hangup_fab);
        this.incomingCallOverlay = this.findViewById(R.id.callControls);
        this.mainLayout = this.findViewById(R.id.mainRelative);
        this.profileImage = this.findViewById(R.id.profileImageView);
        this.qualityView = this.findViewById(R.id.connectionQualityView);

        // The quality view stays hidden unless the state is 8 and CallState.soundId is neither 0
        // nor 6; getOppositeConnection maps those same two ids to level 0.
        if (CallService.currentState != 8) {
            this.qualityView.setVisibility(INVISIBLE);
        } else {
            int soundId = CallState.soundId;
            if (soundId == 0 || soundId == 6) {
                this.qualityView.setVisibility(INVISIBLE);
            }
        }
        this.elapsedChronometer = this.findViewById(R.id.elapsedTimeChronometer);
        // The return value is dropped here; the call only makes sure CallState.timer exists before
        // the chronometer is attached.
        getCallTimer();
        CallTimer.chronometer = this.elapsedChronometer;
        if (CallService.currentState == 8) {

            // In video mode with the switch allowed, the chrome shows only when CallState.ringerOn
            // is set and is hidden otherwise. Audio mode always takes showCallBanner, which can
            // still hide everything when CallState.screenOn is set.
            if (CallState.isVideoSwitchAllowed() && CallState.speakerDefault) {
                if (CallState.ringerOn) {
                    showCallBanner();
                } else {
                    hideCallUi();
                }
            } else {
                showCallBanner();
            }

            CallTimer timer = getCallTimer();
            // Hands the shared CallTimer and this chronometer to the main thread so the elapsed
            // time keeps counting from the shared timer.
            AppUtil.runOnMain(new DispatchRunnable(27, timer, this.elapsedChronometer));
        }

        // The mute views are kept together so that updateCallUi can switch their text and icons
        // without holding separate fields.
        RealmProvider info = new RealmProvider(0);
        info.h = MyApplication.getCacheManager();
        info.a = context;
        info.b = this.muteInfoScreen;
        info.c = muteInfoPipScreen;
        info.d = muteInfoText;
        info.e = muteInfoIcon;
        info.f = muteInfoPipIconCam;
        info.g = muteInfoPipIconMic;
        this.muteInfo = info;
    }

    /**
     * Static so it can be driven by the stats timer's callback with any screen instance. Only
     * stats entries that carry roundTripTime, codecId and kind together are considered.
     */
    public static void onStatsReport(CallScreen screen, RTCStatsReport report) {
        Map<String, RTCStats> statsMap = report.getStatsMap();
        String audioRoundTripTime = "0";
        // codec payload number and round trip time of the stream with the highest payload number
        Pair<Integer, String> latest = new Pair<>(-1, "0");
        for (Map.Entry<String, RTCStats> entry : statsMap.entrySet()) {
            Map<String, Object> members = entry.getValue().getMembers();
            if (members.get("roundTripTime") != null && members.get("codecId") != null && members.get("kind") != null) {
                String roundTripTime = members.get("roundTripTime").toString();
                String codecId = members.get("codecId").toString();
                // When several audio entries exist, the last one met in map iteration order wins.
                if (members.get("kind").toString().equals("audio")) {
                    audioRoundTripTime = roundTripTime;
                }
                // The number after the first underscore of codecId is compared. For example,
                // entries "X_96" with time 0.05 and "X_111" with time 0.01 leave latest as (111,
                // "0.01") whatever their order.
                String[] parts = codecId.split("_");
                if (parts.length > 1) {
                    try {
                        int payloadType = Integer.parseInt(parts[1]);
                        // The first parsed entry is always taken, and a later entry replaces it
                        // only with a strictly larger number, so on a tie the earlier entry stays.
                        if (latest.first.intValue() == -1) {
                            latest = new Pair<>(payloadType, roundTripTime);
                        }
                        if (payloadType > latest.first.intValue()) {
                            latest = new Pair<>(payloadType, roundTripTime);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // In video mode with the switch allowed, the time of the highest-numbered stream is
        // reported, or getOppositeConnection is used when none parsed. Otherwise the audio time is
        // reported, and it stays "0" when no audio entry exists, which reportQuality ignores.
        if (CallState.speakerDefault && CallState.isVideoSwitchAllowed()) {
            if (latest.first.intValue() != -1) {
                screen.reportQuality(latest.second);
            } else {
                screen.getOppositeConnection();
            }
        } else {
            screen.reportQuality(audioRoundTripTime);
        }
    }

    /**
     * Used when no stream time could be read. It maps CallState.soundId straight to a level: 2, 5,
     * 7, 8, 9 and 10 send 3, 3 sends 1, 4 sends 2, and 0 and 6 reach the final line and send 0.
     * Any other id, such as 1, returns without sending.
     */
    private void getOppositeConnection() {
        int soundId = CallState.soundId;
        if (soundId != 0) {
            switch (soundId) {
                case 2:
                case 5:
                case 7:
                case 8:
                case 9:
                case 10:
                    callPresenter.sendQualityChange(this.peerId, 3, 0.0);
                    return;
                case 3:
                    callPresenter.sendQualityChange(this.peerId, 1, 0.0);
                    return;
                case 4:
                    callPresenter.sendQualityChange(this.peerId, 2, 0.0);
                    return;
                case 6:
                    break;
                default:
                    return;
            }
        }
        callPresenter.sendQualityChange(this.peerId, 0, 0.0);
    }

    public void setSwitchVideoCallButtonListener(CallActionHandler listener) {
        this.controls.setSwitchVideoCallListener(listener);
    }

    /**
     * Skipped entirely when either renderer is null, as after releaseRenderers, so mirroring is
     * set on both views or on neither.
     */
    public final void setMirrors(boolean enable, boolean enable2) {
        if (this.fullScreenRenderer != null && this.pipRenderer != null) {
            this.fullScreenRenderer.setMirror(enable);
            this.pipRenderer.setMirror(enable2);
        }
    }

    public final void refreshName() {
        // Returns early for a destroyed activity, because updateBackground loads an image with
        // Glide and reads the activity's resources.
        if (activity.isDestroyed()) {
            return;
        }
        updateBackground();
        if (nameLabel != null) {
            nameLabel.setText(AppUtil.getDisplayName(friendName));
        }
    }

    public final void setDenyInfoVisible(boolean visible) {
        if (visible) {
            // Integer.MIN_VALUE read as an ARGB color is 0x80000000, black at half alpha, which
            // dims the controls behind the deny info; 0 makes them fully transparent.
            callScreenControls.setBackgroundColor(Integer.MIN_VALUE);
            denyInfoLayout.setVisibility(VISIBLE);

        } else {
            callScreenControls.setBackgroundColor(0);
            denyInfoLayout.setVisibility(GONE);
        }
    }

    /**
     * The label picks the video string when CallState.speakerDefault is set and the voice string
     * otherwise; that same flag makes initRenderers do nothing in audio mode.
     */
    public final void refreshCallType() {
        String callType = context.getString(R.string.chatInVoiceCall);
        callType = CallState.speakerDefault ? context.getString(R.string.chatInVideoCall) : callType;
        callTypeText.setText(callType);

        initRenderers();
        if (CallState.speakerDefault) {

            showVideoOnly();

        } else {

            showAudioOnly();

        }
    }

    public final void setDenyButtonEnabled(boolean enabled) {
        if (enabled) {
            // A new listener object is attached every time the deny info is enabled; disabling
            // only hides the info and leaves the listener in place.
            this.denyButton.setOnClickListener(new CallScreenClickListener(this, 2));
            setDenyInfoVisible(true);
        } else {
            setDenyInfoVisible(false);
        }

    }

    public final void setVideoViewsVisible(boolean visible) {

        if (visible) {
            this.frontSurface.setVisibility(VISIBLE);
            // The pip renderer can be null after releaseRenderers, while frontSurface is bound
            // once in the constructor and always exists.
            View pipView = this.pipRenderer;
            if (pipView != null) {
                pipView.setVisibility(VISIBLE);
            }
        } else {
            this.frontSurface.setVisibility(GONE);
            View pipView = this.pipRenderer;
            if (pipView != null) {
                pipView.setVisibility(GONE);
            }

        }

    }

    /**
     * When CallState.screenOn is set, this hides the mute panel, shadow, video views, state label
     * and call chrome instead of showing them; only otherwise are the banner, controls,
     * chronometer, name and hangup button made visible.
     */
    public final void showCallBanner() {
        if (CallState.screenOn) {
            this.muteInfoScreen.setVisibility(GONE);
            this.callShadow.setVisibility(GONE);
            this.setVideoViewsVisible(false);
            this.stateLabel.setVisibility(GONE);
            hideCallUi();
        } else {
            this.callBanner.setVisibility(VISIBLE);
            this.controls.setVisibility(VISIBLE);
            this.elapsedChronometer.setVisibility(VISIBLE);
            this.nameLabel.setVisibility(VISIBLE);
            this.hangupFab.setVisibility(VISIBLE);
        }
    }

    public final void hideCallBanner() {
        // screenOn is cleared first so that the showCallBanner call below takes the showing
        // branch. Outside state 8 only the flag changes.
        CallState.screenOn = false;

        if (CallService.currentState == 8) {

            showCallBanner();

            CallTimer timer = getCallTimer();
            AppUtil.runOnMain(new DispatchRunnable(27, timer, this.elapsedChronometer));

        }
    }

    public final void handleSwitchState() {
        // cases are ordinals of VideoSwitchState
        int ordinal = CallState.pendingSwitch.ordinal();
        // Reordering VideoSwitchState changes these ordinals and breaks this mapping. Ordinal 1
        // and any ordinal above 6 do nothing.
        switch (ordinal) {
            case 0:
                this.switchRequestInfo.setVisibility(GONE);
                this.callScreenControls.setVisibility(VISIBLE);
                return;
            case 2:
                // The video mute button is re-enabled before the answer is sent, because
                // sendSwitchOffer can fail and fall back to audio.
                CallControls.setButtonEnabled(this.controls.videoMuteButton, true);
                sendSwitchOffer();
                return;
            case 3:
                // The other side asked for video: the request panel appears, and a follow-up is
                // posted to the main thread with the action code 1 of CallScreenCallback.
                showSwitchRequest();
                CallScreenCallback cb = new CallScreenCallback(this, 1);
                AppUtil.runOnMain(new DelayedCallTask(cb, 3));
                return;
            case 4:
                setDenyInfoVisible(false);
                // Crosses the sinks with swapRenderers(false) before the views are shown, then
                // reports the call type, 2 in video mode and 1 otherwise, followed by the call
                // info with the current mic state.
                swapRenderers(false);
                setVideoViewsVisible(true);
                CallService.playOutgoing();
                CallControls.setButtonEnabled(this.controls.videoMuteButton, true);
                getControls().updateButtons();
                if (CallState.speakerDefault) {
                    CallTaskManager taskManager = new CallTaskManager(0);
                    taskManager.sendCallType(2, CallState.displayName);
                } else {
                    CallTaskManager taskManager = new CallTaskManager(0);
                    taskManager.sendCallType(1, CallState.displayName);
                }
                CallServiceIntents.sendCallInfoUpdate(this.peerId, true, this.controls.muteButton.isChecked());
                return;
            case 5:
                // Ordinals 5 and 6 both end in showSwitchDenied; they differ only in the text and
                // in whether the answer buttons stay visible.
                this.switchInfoText.setText(this.activity.getString(R.string.SwitchVideoCallDeniedByRequesterText));
                switchControl.setVisibility(VISIBLE);
                showSwitchDenied();
                return;
            case 6:
                this.switchInfoText.setText(this.activity.getString(R.string.SwitchVideoCallDeniedText));
                switchControl.setVisibility(GONE);
                showSwitchDenied();
                return;
            default:
                return;
        }
    }


    public final void sendSwitchOffer() {
        // The pending state is cleared before negotiating, so a later handleSwitchState call does
        // not send a second answer for the same request.
        CallState.pendingSwitch = VideoSwitchState.NONE;
        try {
            // If there is no current call, the first dereference throws NullPointerException,
            // which the catch below turns into a return to audio.
            PeerConnectionManager call = app.call4.CallManager.currentCall;
            call.applyRemoteDescription(PeerConnectionManager.cachedAnswer);
            CallService.playOutgoing();
            MediaConstraints mediaConstraints = new MediaConstraints();
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
            mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
            // The cached remote description is applied before the answer is created, then the
            // answer becomes the local description; both audio and video are requested, so the
            // answer accepts the new video stream.
            SessionDescription createdSessionDescription = call.createAnswer(mediaConstraints);
            call.applyLocalDescription(createdSessionDescription);
            // requestId is incremented before it is sent, so each switch message carries a new id;
            // the answer travels as JSON with type 2.
            CallManager.switchCallType(CallState.displayName, 2, CallState.phoneNumber, ++CallState.requestId, CallService.toJson(createdSessionDescription));
            app.call4.CallManager.currentCall = call;
        } catch (Exception e) {
            // Any failure in the negotiation sends type 3 with no description and returns the
            // screen to audio. The UI updates below run only on success.
            onRemoteHangup();
            return;
        }
        setDenyInfoVisible(false);
        this.callScreenControls.setVisibility(View.VISIBLE);
        this.switchRequestInfo.setVisibility(GONE);
        setVideoViewsVisible(true);
        // Flips the current routing, so the stream that was large moves to the pip view and the
        // other way round.
        swapRenderers(!CallState.ringing);

        updateCallUi();
        getControls().updateButtons();
        if (CallState.speakerDefault) {
            CallTaskManager taskManager = new CallTaskManager(0);
            taskManager.sendCallType(2, CallState.displayName);
        } else {
            CallTaskManager taskManager = new CallTaskManager(0);
            taskManager.sendCallType(1, CallState.displayName);
        }
        boolean isChecked = this.controls.muteButton.isChecked();
        CallServiceIntents.sendCallInfoUpdate(this.peerId, true, isChecked);
        // The video buttons are re-enabled last, only after a successful negotiation.
        CallControls.setButtonEnabled(this.controls.videoMuteButton, true);
        CallControls.setButtonEnabled(this.controls.videoButton, true);
    }

    /**
     * When CallState.autoAudio is set, only the view fed by fullScreenSink is mirrored: the
     * full-screen view if it is that sink's target, otherwise the pip view. When the flag is
     * clear, no view is mirrored. fullScreenSink must be non-null.
     */
    public final void updateMirror() {
        if (CallState.autoAudio) {
            if (this.fullScreenSink.sink instanceof SurfaceViewFullScreen) {
                setMirrors(true, false);
            } else {
                setMirrors(false, true);
            }
        } else {
            setMirrors(false, false);
        }
    }

    public final void updateCallUi() {
        boolean muted = CallState.muted;
        VideoPreviewState CLOSULL = VideoPreviewState.CLOSE;
        VideoPreviewState CLOSNALL = VideoPreviewState.CLOSED_ANOTHER_WAY;
        // Video mode with CallState.muted set and the camera in CLOSE drops the call to audio.
        // When the screen is in screenOn mode, CallActivity is first started again with isVideo
        // set to false.
        if (muted && CallState.cameraState == CLOSULL && CallState.speakerDefault) {
            if (CallState.screenOn) {
                Intent intent = new Intent(MyApplication.getAppContext(), CallActivity.class);
                intent.putExtra("friendId", CallState.phoneNumber);
                intent.putExtra("callServerId", CallState.displayName);
                intent.putExtra("isVideo", false);
                intent.setFlags(939524096);
                intent.setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                MyApplication.getAppContext().startActivity(intent);
            }
            // The reset order matters: the flags are cleared before resetCallState so that its
            // refreshCallType sees audio, and the renderers are released before the activity
            // rebuilds the screen.
            CallState.pendingSwitch = VideoSwitchState.NONE;
            CallState.autoAudio = true;
            setVideoViewsVisible(false);
            getControls().updateButtons();
            if (CallState.muted) {
                CallState.muted = false;
            }
            CallState.cameraState = VideoPreviewState.OPEN;
            getControls().videoMuteButton.setChecked(CallState.muted);
            resetCallState();
            releaseRenderers();
            activity.setupCallScreen();
            callShadow.setVisibility(VISIBLE);
            setVideoViewsVisible(true);
            showCallBanner();

            if (CallState.isVideoSwitchAllowed()) {
                VideoPreviewState cameraState = CallState.cameraState;
                if (cameraState == CLOSULL || cameraState == CLOSNALL) {
                    AppUtil.runOnMainDelayed(new CallScreenAction(this, 8), 300L);
                    AppUtil.runOnMainDelayed(new CallScreenAction(this, 8), 300L);
                }
            }
            new CallServiceIntents();
            // The peer is told the new mode and mic state, then the call type is reported, 2 in
            // video mode and 1 otherwise, read after the reset above.
            CallServiceIntents.sendCallInfoUpdate(CallState.phoneNumber, CallState.speakerDefault, this.getControls().muteButton.isChecked());
            if (CallState.speakerDefault) {
                CallTaskManager taskManager = new CallTaskManager(0);
                taskManager.sendCallType(2, CallState.displayName);
            } else {
                CallTaskManager taskManager = new CallTaskManager(0);
                taskManager.sendCallType(1, CallState.displayName);
            }
        }
        // With the sinks crossed (ringing false), the main panel describes the other side:
        // CallState.connected selects the mic texts, a CLOSE or CLOSED_ANOTHER_WAY camera the
        // camera texts, both together the combined text, and CallState.reconnecting the
        // screen-recording variant of each.
        if (!CallState.ringing) {
            RealmProvider appModel2 = this.muteInfo;
            String friendName2 = this.friendName;
            ((FrameLayout) appModel2.b).setVisibility(CallState.pendingSwitch != VideoSwitchState.SWITCHING_TO_VIDEO ? 0 : 8);
            if (CallState.screenOn) {
                ((FrameLayout) appModel2.b).setVisibility(GONE);
            } else {
                String lastCallTimeChatFormat = AppUtil.getDisplayName(friendName2);
                if (CallState.connected && (CallState.cameraState == CLOSULL || CallState.cameraState == CLOSNALL)) {
                    if (CallState.reconnecting) {
                        ((TextView) appModel2.d).setText(((Context) appModel2.a).getString(R.string.VideoCall_Friends_Mic_and_Cam_Mute_and_Screen_Recording_Active, lastCallTimeChatFormat));
                    } else {
                        ((TextView) appModel2.d).setText(((Context) appModel2.a).getString(R.string.VideoCall_Friends_Mic_and_Cam_Mute, lastCallTimeChatFormat));
                    }
                    ((ImageView) appModel2.e).setVisibility(GONE);
                } else if (CallState.connected) {
                    if (CallState.reconnecting) {
                        ((TextView) appModel2.d).setText(((Context) appModel2.a).getString(R.string.VideoCall_Friends_Mic_Mute_and_Screen_Recording_Active, lastCallTimeChatFormat));
                        ((ImageView) appModel2.e).setVisibility(GONE);
                    } else {
                        ((TextView) appModel2.d).setText(((Context) appModel2.a).getString(R.string.VideoCall_Friends_Mic_Mute, lastCallTimeChatFormat));
                        ((ImageView) appModel2.e).setVisibility(VISIBLE);
                        ((ImageView) appModel2.e).setImageResource(R.drawable.baseline_mic_off_24);
                    }
                } else {
                    // Neither flag set: without reconnecting there is nothing to report, so the
                    // main panel is hidden.
                    if (CallState.cameraState != CLOSULL && CallState.cameraState != CLOSNALL) {
                        if (CallState.reconnecting) {
                            ((TextView) appModel2.d).setText(((Context) appModel2.a).getString(R.string.VideoCall_Friends_Screen_Recording_Active, lastCallTimeChatFormat));
                            ((ImageView) appModel2.e).setVisibility(VISIBLE);
                            ((ImageView) appModel2.e).setImageResource(R.drawable.ic_baseline_videocam_24);
                        } else {
                            ((FrameLayout) appModel2.b).setVisibility(GONE);
                        }
                    } else {
                        if (CallState.reconnecting) {
                            ((TextView) appModel2.d).setText(((Context) appModel2.a).getString(R.string.VideoCall_Friends_Cam_Mute_and_Screen_Recording_Active, lastCallTimeChatFormat));
                            ((ImageView) appModel2.e).setVisibility(GONE);
                        } else {
                            ((TextView) appModel2.d).setText(((Context) appModel2.a).getString(R.string.VideoCall_Friends_Cam_Mute, lastCallTimeChatFormat));
                            ((ImageView) appModel2.e).setVisibility(VISIBLE);
                            ((ImageView) appModel2.e).setImageResource(R.drawable.call_ic_videocam_off_24);
                        }
                    }
                }
            }
            RealmProvider appModel3 = this.muteInfo;
            // The pip panel shows this side's state: isMicMuted from AppSettings and
            // CallState.muted choose which of the two pip icons appear, and with neither set the
            // whole pip panel is hidden.
            if (CallState.pendingSwitch != VideoSwitchState.SWITCHING_TO_VIDEO) {
                ((FrameLayout) appModel3.c).setVisibility(View.VISIBLE);
            } else {
                ((FrameLayout) appModel3.c).setVisibility(View.GONE);
            }

            if (((AppSettings) appModel3.h).isMicMuted() && CallState.muted) {
                ((ImageView) appModel3.f).setVisibility(View.VISIBLE);
                ((ImageView) appModel3.g).setVisibility(View.VISIBLE);
            } else if (((AppSettings) appModel3.h).isMicMuted()) {
                ((ImageView) appModel3.f).setVisibility(View.GONE);
                ((ImageView) appModel3.g).setVisibility(View.VISIBLE);
            } else if (CallState.muted) {
                ((ImageView) appModel3.f).setVisibility(View.VISIBLE);
                ((ImageView) appModel3.g).setVisibility(View.GONE);
            } else {
                ((FrameLayout) appModel3.c).setVisibility(GONE);
            }
        } else {
            // With ringing set, the roles are swapped: the main panel shows this side's
            // AppSettings mic and CallState.muted texts, and the pip panel shows the connected and
            // camera icons. For example, isMicMuted true with muted false gives the mic-mute text
            // and the mic-off icon on the main panel.
            RealmProvider appModel4 = this.muteInfo;
            if (CallState.pendingSwitch != VideoSwitchState.SWITCHING_TO_VIDEO) {
                ((FrameLayout) appModel4.b).setVisibility(View.VISIBLE);
            } else {
                ((FrameLayout) appModel4.b).setVisibility(View.GONE);
            }
            if (((AppSettings) appModel4.h).isMicMuted() && CallState.muted) {
                ((TextView) appModel4.d).setText(((Context) appModel4.a).getString(R.string.VideoCall_Mic_and_Cam_Mute));
                ((ImageView) appModel4.e).setVisibility(GONE);
            } else if (((AppSettings) appModel4.h).isMicMuted()) {
                ((TextView) appModel4.d).setText(((Context) appModel4.a).getString(R.string.VideoCall_Mic_Mute));
                ((ImageView) appModel4.e).setVisibility(VISIBLE);
                ((ImageView) appModel4.e).setImageResource(R.drawable.baseline_mic_off_24);
            } else if (CallState.muted) {
                ((TextView) appModel4.d).setText(((Context) appModel4.a).getString(R.string.VideoCall_Cam_Mute));
                ((ImageView) appModel4.e).setVisibility(VISIBLE);
                ((ImageView) appModel4.e).setImageResource(R.drawable.call_ic_videocam_off_24);
            } else {
                ((FrameLayout) appModel4.b).setVisibility(View.GONE);
            }
            RealmProvider appModel5 = this.muteInfo;
            if (CallState.pendingSwitch != VideoSwitchState.SWITCHING_TO_VIDEO) {
                ((FrameLayout) appModel5.c).setVisibility(View.VISIBLE);
            } else {
                ((FrameLayout) appModel5.c).setVisibility(View.GONE);
            }
            // Both flags set show both pip icons; connected alone shows only g, a closed camera
            // alone only f, and neither hides the pip panel.
            if (CallState.connected && (CallState.cameraState == CLOSULL || CallState.cameraState == CLOSNALL)) {
                ((ImageView) appModel5.f).setVisibility(View.VISIBLE);
                ((ImageView) appModel5.g).setVisibility(View.VISIBLE);
            } else if (CallState.connected) {
                ((ImageView) appModel5.f).setVisibility(GONE);
                ((ImageView) appModel5.g).setVisibility(View.VISIBLE);
            } else if (CallState.cameraState == CLOSULL || CallState.cameraState == CLOSNALL) {
                ((ImageView) appModel5.f).setVisibility(View.VISIBLE);
                ((ImageView) appModel5.g).setVisibility(GONE);
            } else {
                ((FrameLayout) appModel5.c).setVisibility(GONE);
            }
        }
    }


    public final void requestPermissions() {
        // Nothing happens in states 2, 7 and 8 or while already in state 3. Setting state 3 before
        // the dialog opens makes a second tap return at the state check while the dialog is still
        // showing.
        if (CallService.currentState != 2 && CallService.currentState != 7 && CallService.currentState != 8) {
            if (CallService.currentState == 3) return;
            CallService.setState(3);
            PermissionDialogBuilder builder = PermissionChecker.with(activity);
            // The permission set, title and icon follow CallState.speakerDefault, so a video call
            // asks for the camera as well as the audio permissions.
            builder.setPermissions(NetworkUtils.getCallPermissions(CallState.speakerDefault));
            builder.required = true;
            String title = activity.getString(CallState.speakerDefault ? R.string.PermissionVideoCall_Camera_Microphone_Phone : R.string.PermissionAudioCall);
            builder.icons = new int[]{CallState.speakerDefault ? R.drawable.ic_baseline_photo_camera_48 : R.drawable.ic_baseline_phone_48};
            builder.title = title;
            builder.setRationale(AppUtil.getAppName(),
                    NetworkUtils.getVideoCallMessage(activity, CallState.speakerDefault),
                    new CallScreenAction(this, 5),
                    new ActionRunnable(12),
                    NetworkUtils.getVideoCallPermissionNames(CallState.speakerDefault));
            // Granting runs action code 6 of CallScreenAction and denial runs ActionRunnable code
            // 13; the rationale carries its own pair of callbacks.
            builder.onAllowed = new CallScreenAction(this, 6);
            builder.onDenied = new ActionRunnable(13);
            builder.show();
        }
    }

    public final void showSwitchRequest() {
        this.switchRequestInfo.setVisibility(VISIBLE);
        this.switchControl.setVisibility(VISIBLE);

        // updateCallUi runs while the mode is still unchanged; only then is the video flag set, so
        // refreshCallType initializes the renderers and switches to the video controls.
        updateCallUi();
        this.callScreenControls.setVisibility(GONE);
        this.switchInfoText.setText(this.activity.getString(R.string.SwitchVideoCallInfoText, AppUtil.getDisplayName(this.friendName)));
        CallState.speakerDefault = true;
        refreshCallType();
        this.activity.updateVideoMode();
        // The video views stay hidden until the request is accepted. Accept uses listener code 0
        // and cancel code 1.
        setVideoViewsVisible(false);

        this.acceptSwitchButton.setOnClickListener(new CallScreenClickListener(this, 0));
        this.cancelSwitchButton.setOnClickListener(new CallScreenClickListener(this, 1));
    }

    public final void updateBackground() {
        if (CallState.speakerDefault) {
            VideoSwitchState pendingSwitch = CallState.pendingSwitch;
            // In video mode the background is left alone unless the switch was denied in one of
            // the two denied states; audio mode always gets it.
            if (pendingSwitch != VideoSwitchState.DENY_SWITCH_VIDEO_CALL && pendingSwitch != VideoSwitchState.DENIED_TO_SWITCHING_TO_VIDEO) {
                return;
            }
        }
        mainLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.chatin_call_background));
        com.bumptech.glide.Glide.with(getContext()).load(R.drawable.ic_person_large).diskCacheStrategy(DiskCacheStrategy.NONE).into(profileImage);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The bottom margin is 105 dp turned into pixels and rounded up; at density 2.75 that is
        // ceil(288.75) = 289 px, which keeps the placeholder image clear of the controls.
        lp.setMargins(0, 0, 0, (int) Math.ceil(activity.getResources().getDisplayMetrics().density * 105.0F));
        profileImage.setLayoutParams(lp);
    }

    /**
     * Creates the timer lazily in CallState, so every screen instance and endCall use the same
     * CallTimer.
     */
    public CallTimer getCallTimer() {
        if (CallState.timer == null) {
            CallState.timer = new CallTimer();

        }
        return CallState.timer;
    }

    public void setActiveCallEndCall(String debugAppInfo) {
        // The status text replaces the chronometer, and the incoming-call overlay is removed.
        setStatus(debugAppInfo);
        incomingCallOverlay.setVisibility(GONE);
    }

    public final void onRemoteHangup() {
        // Returns the call to audio: the pending switch is cleared and the UI reset before type 3
        // with no description is sent, then the switch panels are hidden and the renderers and the
        // call's media released.
        CallState.pendingSwitch = VideoSwitchState.NONE;
        resetCallState();
        CallManager.switchCallType(CallState.displayName, 3, CallState.phoneNumber, ++CallState.requestId, null);
        setDenyInfoVisible(false);
        this.callScreenControls.setVisibility(View.VISIBLE);
        this.switchRequestInfo.setVisibility(GONE);

        hideCallBanner();
        releaseRenderers();
        updateCallUi();
        refreshName();
    }

    public final void showVideoCallNotAllowed() {
        // Used when the video permission is missing: switch type 1 is sent with no description,
        // and the controls are re-enabled at the end because the reset path can leave them
        // disabled.
        CallState.pendingSwitch = VideoSwitchState.NONE;
        resetCallState();
        if (CallState.speakerDefault) {
            CallTaskManager taskManager = new CallTaskManager(0);
            taskManager.sendCallType(2, CallState.displayName);
        } else {
            CallTaskManager taskManager = new CallTaskManager(0);
            taskManager.sendCallType(1, CallState.displayName);
        }
        CallManager.switchCallType(CallState.displayName, 1, CallState.phoneNumber, ++CallState.requestId, null);
        setDenyInfoVisible(false);
        hideCallBanner();
        releaseRenderers();
        refreshName();
        enableControls();
    }

    public final void enableControls() {
        CallControls.setButtonEnabled(controls.muteButton, true);

        CallControls.setButtonEnabled(controls.speakerButton, true);
        CallControls.setButtonEnabled(controls.revertCameraButton, true);
        // The mute, speaker and camera buttons are always re-enabled; the two video buttons are
        // re-enabled only in state 8 and not while a SWITCHING_TO_VIDEO_REQUEST is pending.
        if (CallService.currentState == 8 && CallState.pendingSwitch != VideoSwitchState.SWITCHING_TO_VIDEO_REQUEST) {
            CallControls.setButtonEnabled(controls.videoMuteButton, true);

            CallControls.setButtonEnabled(controls.videoButton, true);
        }

    }

    public final void setHangupVisible(boolean visible) {
        if (visible) {
            hangupFab.setVisibility(VISIBLE);
            controls.setVisibility(VISIBLE);
        } else {
            hangupFab.setVisibility(GONE);
            // The controls become INVISIBLE, keeping their layout space, while the hangup button
            // becomes GONE.
            controls.setVisibility(INVISIBLE);
        }
    }

    public final void hideCallUi() {
        callBanner.setVisibility(GONE);
        elapsedChronometer.setVisibility(GONE);
        nameLabel.setVisibility(GONE);
        controls.setVisibility(GONE);
        hangupFab.setVisibility(GONE);
    }

    public void setAudioMuteButtonListener(ToggleHandler listener) {
        this.controls.setAudioMuteButtonListener(listener);
    }

    public void setVideoMuteButtonListener(TaskFactory listener) {
        controls.setVideoMuteButtonListener(listener);
    }


    /**
     * Does nothing once CallState.videoEnabled is set or when there is no current connection; a
     * video call sets it once the camera's track is added, and the screen shows a video call.
     * Local audio and video tracks are created lazily; the null checks keep them from being
     * created or added twice.
     */
    public final void connectPeer(boolean fromBackground) {
        // CallState.videoEnabled is set only on the video path below, so in audio mode this can
        // run again; the audio-source and audio-track null checks stop a second audio track from
        // being added.
        if (!CallState.videoEnabled) {
            PeerConnectionManager call = app.call4.CallManager.currentCall;
            if (call == null) {
                return;
            }

            // In state 8 with a switch to video under way, only the request UI and the permission
            // request run here; tracks are added later through the callback.
            if (CallService.currentState == 8 && CallState.pendingSwitch == VideoSwitchState.SWITCHING_TO_VIDEO) {
                showSwitchRequest();
                call.requestVideoCallPermissions(new CallScreenCallback(this, 0));
                app.call4.CallManager.currentCall = call;
            } else if (CallState.speakerDefault) {
                if (call.peerConnection != null) {
                    if (call.audioSource == null && call.localAudioTrack == null) {
                        call.initLocalAudio();
                    }
                    // Video tracks are added only when there is no capturer and no local video
                    // track yet, and the shared renderer state exists, because the remote track is
                    // attached to its second sink.
                    if (call.videoCapturer == null && call.localVideoTrack == null && PeerConnectionManager.sharedCallState != null) {
                        List<String> streamIds = Collections.singletonList("ARDAMS");
                        if (PermissionChecker.hasPermissions(MyApplication.getAppContext(), NetworkUtils.getCallPermissions(true))) {
                            // Under queueLock the running flag is set and one waiting thread is
                            // woken, so that thread resumes after the tracks below are set up.
                            synchronized (ChatActivityUtils.queueLock) {
                                ChatActivityUtils.running = true;
                                ChatActivityUtils.queueLock.notify();
                                VideoTrack remoteVideoTrack = call.getRemoteVideoTrack();
                                if (remoteVideoTrack != null) {
                                    remoteVideoTrack.setEnabled(true);
                                    // The remote video goes to the shared pipSink; which view
                                    // shows it depends on the last swapRenderers call.
                                    ProxyVideoSink remoteSink = (ProxyVideoSink) PeerConnectionManager.sharedCallState.second;
                                    if (remoteSink != null) {
                                        remoteVideoTrack.addSink(remoteSink);
                                    }
                                }
                                call.videoCapturer = call.createCameraCapturer();
                                // Without a camera capturer only the audio track is added.
                                if (call.videoCapturer != null) {
                                    call.cameraRegistry = new CameraRegistry(MyApplication.getAppContext());
                                    call.localVideoTrack = call.createLocalVideoTrack(call.videoCapturer);
                                }
                                PeerConnection pc = call.peerConnection;
                                if (pc != null) {
                                    pc.addTrack(call.localAudioTrack, streamIds);
                                    if (call.localVideoTrack != null) {
                                        pc.addTrack(call.localVideoTrack, streamIds);
                                    }
                                    // videoEnabled is set only when the peer connection still
                                    // exists, so a connection lost before this point lets a later
                                    // call try again.
                                    CallState.videoEnabled = true;
                                }
                            }

                        } else if (!fromBackground) {
                            synchronized (ChatActivityUtils.queueLock) {
                                ChatActivityUtils.running = true;
                                ChatActivityUtils.queueLock.notify();
                            }
                        }
                    }
                }
            } else if (!fromBackground) {
                // The audio-only path runs only in the foreground, clears screenOn, and adds the
                // audio track once under the same lock that wakes the waiting thread.
                CallState.screenOn = false;
                if (call.peerConnection != null && call.audioSource == null && call.localAudioTrack == null) {
                    List<String> audioStreamIds = Collections.singletonList("ARDAMS");
                    call.initLocalAudio();
                    synchronized (ChatActivityUtils.queueLock) {
                        PeerConnection pc2 = call.peerConnection;
                        pc2.addTrack(call.localAudioTrack, audioStreamIds);
                        app.call4.CallManager.currentCall = call;
                        ChatActivityUtils.running = true;
                        ChatActivityUtils.queueLock.notify();
                    }
                }
            }
        }
    }

    public final void releaseRenderers() {
        PeerConnectionManager call;
        // Both renderers must be present; if either is already null nothing is released, including
        // the call's media.
        if (this.pipRenderer != null && this.fullScreenRenderer != null) {
            // The initialized flag is cleared before release so that the next initRenderers
            // initializes the views again. The shared sinks and EglBase stay in
            // PeerConnectionManager.sharedCallState and are reused.
            this.pipRenderer.setInit(false);
            this.pipRenderer.release();
            this.fullScreenRenderer.setInit(false);
            this.fullScreenRenderer.release();
            this.pipRenderer = null;
            this.fullScreenRenderer = null;
            videoDragView = null;
            call = app.call4.CallManager.currentCall;
            // Releasing the renderers also releases the current call's media, so every path back
            // to audio also releases the camera side.
            if (call != null) {
                app.call4.CallManager.currentCall = call;
                call.releaseMedia();
            }

        }
    }


    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // All five toggles are disabled at once so nothing can change after hangup, then the
        // hangup action is posted to the main thread.
        if (id == R.id.hangup_fab) {
            CallControls callControls = this.controls;
            if (callControls != null) {
                CallControls.setButtonEnabled(callControls.muteButton, false);
                CallControls.setButtonEnabled(callControls.speakerButton, false);
                CallControls.setButtonEnabled(callControls.revertCameraButton, false);
                CallControls.setButtonEnabled(callControls.videoMuteButton, false);
                CallControls.setButtonEnabled(callControls.videoButton, false);
            }
            AppUtil.runOnMain(new CallScreenAction(this, 2));
        } else if (id == R.id.messageButton) {
            // In audio mode the call activity is closed before the conversation opens; in video
            // mode it stays alive.
            if (!CallState.speakerDefault) {
                this.activity.finish();
            }
            ChatActivityUtils.openConversation(this.peerId);
        }

    }

    public final void checkSwitchPermission() {
        // State 3, the permission dialog state, moves on to 6 whatever the switch state is.
        if (CallService.currentState == 3) {
            CallService.currentState = 6;
        }
        VideoSwitchState videoSwitchState = CallState.videoState;

        if (videoSwitchState == VideoSwitchState.SWITCHING_TO_VIDEO
                || videoSwitchState == VideoSwitchState.SWITCHING_TO_VIDEO_REQUEST
                || videoSwitchState == VideoSwitchState.NO_PERMISSION
        ) {
            // The not-allowed path runs only when the pending state is NO_PERMISSION and the deny
            // info is hidden, so a deny info already on screen stops it from running twice.
            if (CallState.pendingSwitch == VideoSwitchState.NO_PERMISSION && denyInfoLayout.getVisibility() == GONE) {
                showVideoCallNotAllowed();

            }
        }
    }

    public final void onCallRejected() {
        // In states 4 and 17 the message and the reject are skipped, so a repeated reject is sent
        // only once; endCall runs in every case.
        if (CallService.currentState != 4 && CallService.currentState != 17) {
            CallService.setState(4);
            if (CallState.speakerDefault) {
                setActiveCallEndCall(context.getString(R.string.video_call_rejected));
            } else {
                setActiveCallEndCall(context.getString(R.string.call_rejected));
            }
            this.callPresenter.sendIncomingReject(this.peerId, this.activity.callServerId);

        }
        endCall();
    }

    public final void resetCallState() {
        // The video flag is cleared before refreshCallType, so the voice label is chosen,
        // initRenderers does nothing and the audio layout shows.
        CallState.speakerDefault = false;
        setDenyButtonEnabled(false);
        refreshCallType();
        this.activity.updateVideoMode();
        // NO_PERMISSION is cleared from both videoState and pendingSwitch; any other pending state
        // is kept.
        if (CallState.pendingSwitch == VideoSwitchState.NO_PERMISSION) {
            CallState.videoState = CallState.pendingSwitch = VideoSwitchState.NONE;
        }

        AppUtil.runOnMain(new CallScreenAction(this, 4));

    }


    public final void showSwitchDenied() {
        // The refusal text set by handleSwitchState stays on the request panel, and action code 7
        // runs 2500 ms later.
        CallControls.setButtonEnabled(this.controls.videoMuteButton, true);
        setVideoViewsVisible(false);
        resetCallState();
        if (CallState.speakerDefault) {
            CallTaskManager taskManager = new CallTaskManager(0);
            taskManager.sendCallType(2, CallState.displayName);
        } else {
            CallTaskManager taskManager = new CallTaskManager(0);
            taskManager.sendCallType(1, CallState.displayName);
        }

        setDenyInfoVisible(false);
        this.switchRequestInfo.setVisibility(VISIBLE);
        AppUtil.runOnMainDelayed(new CallScreenAction(this, 7), 2500L);
        // The renderers are released after the switch to audio, then the mute panels, name and
        // controls are refreshed for audio mode.
        releaseRenderers();
        updateCallUi();
        refreshName();
        enableControls();
    }

    public final void showAudioOnly() {

        // The profile image takes the place of the video views.
        profileImage.setVisibility(VISIBLE);
        pipContainer.setVisibility(GONE);
        smallLocalRenderer.setVisibility(GONE);
        this.controls.showAudioControls();
    }

    public final void showVideoOnly() {
        profileImage.setVisibility(GONE);
        pipContainer.setVisibility(VISIBLE);
        smallLocalRenderer.setVisibility(VISIBLE);
        this.controls.showVideoControls();
    }

    public final void endCall() {
        CallActivity activity = this.activity;

        // The activity task runs 1000 ms later on the activity's own call screen view, which gives
        // the ended state time to show.
        activity.callScreen.postDelayed(new CallActivityTask(activity, 0), 1000L);
        // A rating is required only when the state is connected or 10 and the chronometer shows at
        // least 120000 ms; 119 s gives false and exactly 2 min gives true.
        CallState.setRequireRating((CallService.isConnected(CallService.currentState) || CallService.currentState == 10) && elapsedChronometer.getTimeElapsed() >= 120000L);
        // The shared timer is stopped with the activity's call server id, then the notification is
        // cancelled and stats polling stopped.
        getCallTimer().stop(this.activity.callServerId);
        incomingCallOverlay.setVisibility(GONE);
        CallActivity.cancelCallNotification(true);
        stopStatsPolling();
    }

    private static void stopStatsPolling() {
        // Every timer is cancelled and the list emptied so startStatsPolling can schedule again;
        // callTimer becomes null so a new Timer is built next time.
        for (Timer t : timers) {
            t.cancel();
        }
        timers.clear();
        callTimer = null;
    }

    public final void reportQuality(String bytesSentString) {
        // Receives the round-trip time string chosen in onStatsReport. WebRTC stats give this in
        // seconds, so 0.02 is 20 ms. A non-numeric string throws NumberFormatException here.
        double bytesSent = Double.parseDouble(bytesSentString);
        // A value of 0 or any state other than 8 sends nothing. Levels: below 0.02 sends 4, 0.02
        // to under 0.06 sends 3, 0.06 to under 0.12 sends 2, and 0.12 or more sends 1. For
        // example, 0.045 sends 3.
        if (bytesSent != 0 && CallService.currentState == 8) {
            if (bytesSent < 0.02) {
                //excelent
                callPresenter.sendQualityChange(this.peerId, 4, bytesSent);
            } else if (bytesSent >= 0.02 && bytesSent < 0.06) {
                callPresenter.sendQualityChange(this.peerId, 3, bytesSent);
            } else if (bytesSent >= 0.06 && bytesSent < 0.12) {
                callPresenter.sendQualityChange(this.peerId, 2, bytesSent);
            } else if (bytesSent >= 0.12) {
                callPresenter.sendQualityChange(this.peerId, 1, bytesSent);
            }
        }
    }

    public void setIncomingCallActionListener(CallUiListener listener) {
        this.incomingCallOverlay.setIncomingCallActionListener(listener);
    }

    public void setSpeakerButtonListener(ControlHandler listener) {
        controls.setSpeakerButtonListener(listener);
    }

    public void setRevertCameraButtonListener(CallController listener) {
        // requireNonNull makes a null listener fail here at once instead of on the first toggle.
        this.controls.revertCameraButton.setOnCheckedChangeListener(new CheckedChangeHandler(Objects.requireNonNull(listener), 3));
    }

    public void setStatus(String status) {
        stateLabel.setVisibility(VISIBLE);
        // The chronometer is hidden while a status text is shown; showCallBanner makes it visible
        // again.
        elapsedChronometer.setVisibility(GONE);
        stateLabel.setText(status);
    }

    public void setActiveCall(String status) {
        // Shows the hangup button and controls with the status and removes the incoming-call
        // overlay.
        this.setHangupVisible(true);
        this.setStatus(status);
        this.incomingCallOverlay.setVisibility(GONE);
    }


    /**
     * The static timers list makes polling start only once per call; later calls return while
     * the list is non-empty, and endCall clears it. The first run is 30 ms after scheduling, then
     * every 1000 ms.
     */
    public final void startStatsPolling() {
        // The callback and task are built on every call, even when polling is already running and
        // nothing is scheduled.
        MultiTaskCallback callback = new MultiTaskCallback(this, 29);
        StatsTimerTask task = new StatsTimerTask(callback);
        if (timers.size() == 0) {

            if (callTimer == null) {
                callTimer = new Timer();
            }


            callTimer.schedule(task, 30L, 1000L);
            // Adding the timer marks polling as running until stopStatsPolling empties the list.
            timers.add(callTimer);
        }
    }

    public void setTouchLargeLocalPipListener(CallUiCallback listener) {
        // No listener is set when videoDragView is null, that is, in audio mode or after
        // releaseRenderers.
        if (this.videoDragView != null) {
            videoDragView.setTouchLargeLocalPipListener(listener);
        }
    }

    public void setTouchSmallLocalPipListener(CallUiCallback listener) {

        // Same null rule as the large-pip listener above.
        if (this.videoDragView != null) {
            this.videoDragView.setTouchSmallLocalPipListener(listener);

        }


    }

    public CallControls getControls() {
        return this.controls;
    }

    /** In a video call the call chrome hides itself a few seconds after the last control change. */
    private final Runnable hideControlsTask = this::hideCallUi;

    public final void restartHideTimer() {
        // Any pending hide is removed first, so only one is ever queued and each change restarts
        // the 5000 ms wait; in audio mode the chrome is shown and never hidden automatically.
        removeCallbacks(hideControlsTask);
        showCallBanner();
        if (CallState.speakerDefault) {
            postDelayed(hideControlsTask, 5000L);
        }
    }

    /** The notification's answer action: the same path as the accept button. */
    public final void answerCall() {
        // Accepting means asking for the call permissions; the state checks in requestPermissions
        // skip this once the call is set up or the dialog is open.
        requestPermissions();
    }

    /** Connected: the stats that feed the quality view start. */
    public final void onCallActive() {
        this.hasStarted = true;
        // startStatsPolling starts polling only once, so repeated activation does not add timers.
        startStatsPolling();
    }

    /** The call is over on this side: controls off, the screen closes shortly after. */
    public final void showCallEnded() {
        // All five toggles are disabled before endCall, so none can change while the screen
        // closes.
        for (android.widget.CompoundButton button : new android.widget.CompoundButton[] {controls.muteButton,
                controls.speakerButton, controls.videoButton, controls.videoMuteButton, controls.revertCameraButton}) {
            CallControls.setButtonEnabled(button, false);
        }
        endCall();
    }

    public final void refreshControls() {
        getControls().updateButtons();
    }

    public final void updateControls() {
        // The buttons are refreshed before the mute panels so updateCallUi reads their current
        // checked state.
        getControls().updateButtons();
        updateCallUi();
    }

    public final void updateMuteButton() {
        updateCallUi();
    }

    public final void updateCameraButton() {
        updateMirror();
    }

    public final void setLocalVideoEnabled(boolean enabled) {
        PeerConnectionManager call = app.call4.CallManager.currentCall;
        // Does nothing without a current call or a local video track; enabling the track switches
        // sending of camera frames without renegotiating.
        if (call != null && call.localVideoTrack != null) {
            call.localVideoTrack.setEnabled(enabled);
        }
    }

    /** The controls over the video. */
    public final void setOverlayVisible(boolean visible) {
        // Only the controls layer over the video changes; the banner and hangup button are left as
        // they are.
        callScreenControls.setVisibility(visible ? VISIBLE : GONE);
    }

    /** While the other side is asked to switch to video, the video buttons wait. */
    public final void setSwitchRequestPending(boolean pending) {
        // Both video buttons are disabled while the request is pending and enabled again when it
        // is cleared.
        CallControls.setButtonEnabled(controls.videoButton, !pending);
        CallControls.setButtonEnabled(controls.videoMuteButton, !pending);
    }

    /** This side asked for video: the request info shows without the answer buttons. */
    public final void showSwitchingToVideo() {
        switchRequestInfo.setVisibility(VISIBLE);
        // The answer buttons are hidden because only the other side can accept or refuse.
        switchControl.setVisibility(GONE);
        callScreenControls.setVisibility(GONE);
    }

    /** Picture-in-picture shows the video alone. */
    public final void enterPipLayout() {
        hideCallUi();
        // Hides the call chrome as well as the pip container.
        pipContainer.setVisibility(GONE);
    }

    public final void exitPipLayout() {
        // showCallBanner can still hide the chrome again when CallState.screenOn is set.
        pipContainer.setVisibility(VISIBLE);
        showCallBanner();
    }


}
