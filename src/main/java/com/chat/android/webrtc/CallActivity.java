/*
 * Runs the screen for one call. Each resume reads call data from the launch intent, falling back
 * to the static CallState, and binds a CallScreen view to that data. CallEvent messages from the
 * EventBus then update the screen while the activity is started. Window flags keep the screen on
 * and show it over the lock screen from resume until destroy. Picture-in-picture is set up at
 * creation and entered on back, on user leave and on a PiP event, but only for a video call in
 * service state 8. Intent actions to answer, end or write a message are handled on resume and on
 * each new intent.
 */
package com.chat.android.webrtc;

import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;

import app.call.CallNotifier;

import background.TaskCallback;

import app.widget.DialogActionListener;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.events.CallEvent;
import com.chat.android.service.CallService;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.Chronometer;
import com.chat.android.webrtc.view.CallScreen;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.base.BaseActivity;

import dialogs.DialogUtils;

import app.chat.model.ChatUser;

import app.call3.CallState;
import app.call3.CallPlatformHelper;
import app.call3.AudioStateApplier;
import app.call3.ModeTag;
import app.call3.CallActivityHolder;
import app.call3.CallControllerImpl;
import app.call3.CallTimer;
import app.call3.CallActivityTask;
import app.call3.VideoSwitchState;
import app.call3.VideoPreviewState;

import app.call4.CallServiceIntents;
import app.call4.CallManager;
import app.call4.DelayedCallTask;
import app.call4.PeerConnectionManager;

import app.call5.CallScreenAction;
import app.call5.CallScreenCallback;

import app.chat.ui.DialogTask;

import app.click.DispatchRunnable;


import enums.EnumValues;

import app.ui.toast.ToastDuration;

import helper.Presenter;

import app.base.AppConfig;
import app.base.PreferenceHolder;

import settings.AppSettings;
import androidx.core.app.NotificationCompat;

import app.pip.PipHelper;

import app.permission.PermissionChecker;

import app.notify.NotifierHolder;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import eventbus.EventBus;
import eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Instance fields mirror values that also live in static CallState and CallService.currentState;
 * applyIntentExtras refreshes them, and an intent extra always wins over the CallState value.
 */
public class CallActivity extends BaseActivity {
    /**
     * Action strings are prefixed with the class's canonical name, for example
     * "com.chat.android.webrtc.CallActivity.ANSWER_ACTION", and are compared exactly in
     * handleIntentAction and onNewIntent.
     */
    public static final String ANSWER_ACTION = CallActivity.class.getCanonicalName() + ".ANSWER_ACTION";
    public static final String END_CALL_ACTION = CallActivity.class.getCanonicalName() + ".END_CALL_ACTION";
    public static final String WRITE_MESSAGE_ACTION = CallActivity.class.getCanonicalName() + ".WRITE_MESSAGE_ACTION";
    /** The screen name MyApplication records for this activity. */
    public static final String TAG = "CallActivity";
    /**
     * Set by showSwitchVideoDialog and dismissed in getCallEvent when a switch-state event (cases
     * 17 or 18) arrives; it is never cleared back to null.
     */
    public DialogTask confirmDialog;
    /**
     * Parceled from the "pendingCallEvent" extra, replayed through getCallEvent in onResume after
     * the screen exists, then set to null so it runs once.
     */
    public CallEvent pendingCallEvent;
    /**
     * Starts as an empty string, not null; getCallEvent ignores events whose non-empty friendId
     * differs from this value.
     */
    public String friendId = "";
    /**
     * Comes from the "callServerId" extra or else CallState.displayName, and is overwritten by any
     * event that carries a non-empty callServerId.
     */
    public String callServerId;
    /**
     * Snapshot of CallState.connected taken each time extras are applied; onKeyDown uses it to
     * decide whether the volume keys change the call volume.
     */
    public boolean callAlreadyActive = false;
    public boolean isVideoCall = false;
    public final AppSettings appState = MyApplication.getCacheManager();
    /**
     * Created lazily by getPresenter, so it stays null until the first call.
     */
    public Presenter stateHolder;
    public long callStartTime = 0L;
    /**
     * Replaced by a new CallServiceIntents on every setupCallScreen, which means on every resume.
     */
    public CallServiceIntents callController;
    /**
     * Null until setupCallScreen first runs in onResume, which is why handleIntentAction and
     * getCallEvent check it before use.
     */
    public CallScreen callScreen;
    /**
     * Assigned only on API 26+ devices that declare the PiP feature; isPictureInPictureAllowed
     * checks the same feature before building from it.
     */
    public PictureInPictureParams.Builder pipParamsBuilder;

    /**
     * Builds a one-button error dialog with the not-allowed text and runs it at once; it is not
     * stored in confirmDialog, so an earlier confirm dialog stays referenced.
     */
    public static void showVideoCallNotAllowed(CallActivity activity) {
        new DialogTask(activity, activity.getString(R.string.Not_Allowed_Video_Call), R.string.ok,
                new int[]{R.drawable.ic_round_error_outline_24}, true, new app.ui.click.ButtonListener(5)).run();
    }

    public static void showSwitchVideoDialog(CallActivity activity) {
        // Stored on the activity so that a later switch-state event can dismiss it in
        // getCallEvent.
        activity.confirmDialog = new DialogTask(activity, activity.getString(R.string.SwitchVideoCallAsk),
                R.string.switchVideoCall, new int[]{R.drawable.call_ic_videocam_48}, true,
                new DialogActionListener(activity, 2));
        activity.confirmDialog.run();
    }

    /**
     * Has two outcomes. The notification is re-posted only when the service state is not 10,
     * isBusy is false and the notifier state is 1; every other case resets the notifier to state 0
     * and empties its payload.
     */
    public static void cancelCallNotification(boolean isBusy) {
        CallNotifier notifier = NotifierHolder.instance;
        if (CallService.currentState != 10 && !isBusy) {
            int mode = notifier.state;
            if (mode == 1) {
                NotificationCompat.Builder builder = CallNotifier.notificationBuilder;
                if (builder != null) {
                    // The channel is set on the shared static builder, so any later build from it
                    // also uses this channel.
                    builder.setChannelId("message_I2");
                    NotificationManager manager = (NotificationManager) notifier.store;
                    if (manager != null) {
                        // Inside this branch mode is already 1, so the id depends only on
                        // CallNotifier.isAndroidQ(): 313386 when it returns true, else 313385.
                        manager.notify(CallNotifier.isAndroidQ() && mode == 1 ? 313386 : 313385,
                                CallNotifier.notificationBuilder.build());
                    }
                }
            }
        } else {
            if (notifier.state != 0) {
                notifier.state = 0;
            }
            ((HashMap) notifier.payload).clear();
        }
    }

    @Override
    public final Presenter getPresenter() {
        if (stateHolder == null) {
            stateHolder = new Presenter();
        }
        return stateHolder;
    }

    @Override
    public final void initViews(Bundle savedInstanceState) {
        MyApplication.getInstance().resumedActivity = this;
        // requestWindowFeature must come before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        applyIntentExtras(getIntent());
        setContentView(R.layout.call_activity);
        // Makes the hardware volume keys default to the voice-call stream while this activity is
        // in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);

        if (CallState.pendingSwitch == VideoSwitchState.SWITCHING_TO_VIDEO) {
            CallScreen screen = callScreen;
            if (screen != null) {
                screen.showSwitchingToVideo();
                // Wraps CallScreenCallback action 1 in a DelayedCallTask and posts it to the main
                // thread after the switching-to-video view is shown.
                AppUtil.post(new DelayedCallTask(new CallScreenCallback(screen, 1), 3));
            }
        }

        // The builder is prepared once with a 9:16 portrait ratio and an empty source rect. The
        // S-only PipHelper steps come before and after the source rect is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && CallActivity.this.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
            pipParamsBuilder = CallPlatformHelper.newPipParamsBuilder();
            CallPlatformHelper.setPipAspectRatio(pipParamsBuilder, new Rational(9, 16));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PipHelper.prepareBuilder(pipParamsBuilder);
            }
            CallPlatformHelper.setPipSourceRect(pipParamsBuilder, new Rect());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PipHelper.finishBuilder(pipParamsBuilder);
            }
            // A failure to apply the params is swallowed; the builder stays set, and
            // isPictureInPictureAllowed builds fresh params from it later.
            try {
                setPictureInPictureParams(pipParamsBuilder.build());
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Enters picture-in-picture mode when the device and the current call allow it.
     *
     * @return true if picture-in-picture mode was entered
     */
    public final boolean isPictureInPictureAllowed() {
        // The feature check matches the one in initViews, so pipParamsBuilder is non-null whenever
        // this branch reaches build().
        boolean pipSupported;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipSupported = CallActivity.this.getPackageManager()
                    .hasSystemFeature("android.software.picture_in_picture");
        } else {
            pipSupported = false;
        }
        // canEnterPictureInPicture adds the app-op, video, state-8 and switch checks; a voice
        // call, for example, returns false at once.
        if (pipSupported && canEnterPictureInPicture()) {
            try {
                CallPlatformHelper.enterPip(this, pipParamsBuilder.build());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PipHelper.onEnteredPip(pipParamsBuilder);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Each value prefers its extra and otherwise falls back to CallState. For example, an intent
     * with friendId "A" sets both friendId and CallState.phoneNumber to "A". Without that extra,
     * friendId keeps its old value and is filled from CallState.phoneNumber only when a
     * pendingCallEvent extra is present.
     */
    public final void applyIntentExtras(final Intent intent) {
        if (intent.hasExtra("callServerId")) {
            callServerId = intent.getStringExtra("callServerId");
        } else {
            callServerId = CallState.displayName;
        }
        if (intent.hasExtra("friendId")) {
            CallState.phoneNumber = friendId = intent.getStringExtra("friendId");
        }
        // Unlike the other fields, this value is always re-read from CallState, because no extra
        // overrides it.
        callAlreadyActive = CallState.connected;
        if (intent.hasExtra("pendingCallEvent")) {
            pendingCallEvent = intent.getParcelableExtra("pendingCallEvent");
            if (friendId.isEmpty()) {
                friendId = CallState.phoneNumber;
            }
        }
        if (intent.hasExtra("exActivityName")) {
            intent.getStringExtra("exActivityName");
        }
        if (intent.hasExtra("isVideo")) {
            // The false default applies only if the key exists with an incompatible type; a
            // missing key takes the CallState.videoEnabled branch instead.
            isVideoCall = intent.getBooleanExtra("isVideo", false);
        } else {
            isVideoCall = CallState.videoEnabled;
        }
    }

    /**
     * Runs on every onResume and needs the R.id.callScreen view from initViews' layout. It binds
     * the view to this activity, picks the status text from CallService.currentState, resolves the
     * peer's display name from Realm and attaches the listeners. A failed checkPresenter shows the
     * ended state, and state 8 skips the status text entirely.
     */
    public final void setupCallScreen() {
        callController = new CallServiceIntents();
        callScreen = findViewById(R.id.callScreen);

        CallScreen screen = callScreen;
        screen.activity = CallActivity.this;
        screen.peerId = friendId;
        screen.hasStarted = CallState.connected;
        screen.connectPeer(true);
        if (!checkPresenter()) {
            screen.showCallEnded();
        } else if (CallService.currentState != 8) {
            if (screen.activity.checkPresenter() && !CallService.isEnded(CallService.currentState)) {
                int state = CallService.currentState;
                // Numeric service states map to status texts: 23 means ringing, 1 or 5 means
                // trying to reach the peer, and 2 means answering. States 6 and 3 hide hangup and
                // show the incoming overlay, and any other live state does the reverse.
                if (state == 23) {
                    screen.setActiveCall(screen.context.getString(R.string.ringing));
                } else if (state == 1 || state == 5) {
                    screen.setActiveCall(screen.context.getString(R.string.tryingToReachThePeer));
                } else if (state == 2) {
                    screen.setActiveCall(screen.context.getString(R.string.answering));
                } else if (state == 6 || state == 3) {
                    screen.setHangupVisible(false);
                    screen.incomingCallOverlay.setVisibility(View.VISIBLE);
                    if (CallState.videoEnabled) {
                        screen.setStatus(screen.context.getString(R.string.incoming_video_call));
                    } else {
                        screen.setStatus(screen.context.getString(R.string.incoming_voice_call));
                    }
                } else {
                    screen.setHangupVisible(true);
                    screen.incomingCallOverlay.setVisibility(View.GONE);
                }
                // The recording flag is cleared whenever the status branch runs for a call that
                // has not ended.
                if (CallState.recording) {
                    CallState.recording = false;
                }
                if (CallState.videoEnabled) {
                    screen.showVideoOnly();
                } else {
                    screen.showAudioOnly();
                }
            } else {
                screen.showCallEnded();
            }
        }
        screen.hangupFab.setOnClickListener(screen);
        screen.messageButton.setOnClickListener(screen);

        // The chat label follows CallState.videoEnabled, not the isVideoCall field.
        int msgRes = R.string.chatInVoiceCall;
        if (CallState.videoEnabled) {
            msgRes = R.string.chatInVideoCall;
        }
        screen.callTypeText.setText(screen.context.getString(msgRes));

        // The layout choice is repeated here so it also applies in state 8 and when the presenter
        // check failed, since both skip the branch above.
        if (CallState.videoEnabled) {
            screen.showVideoOnly();
        } else {
            screen.showAudioOnly();
        }
        if (screen.hasStarted) {
            screen.refreshControls();
        }
        // peerId is reset from CallState.phoneNumber, replacing the friendId set earlier; if that
        // is null or empty, the current call's friend id is used.
        screen.peerId = CallState.phoneNumber;
        if (screen.peerId == null || screen.peerId.isEmpty()) {
            PeerConnectionManager call = CallManager.currentCall;
            if (call != null) {
                screen.peerId = call.getFriendId();
            }
        }
        String peerId = screen.peerId;
        // An empty peer id finishes the activity, but the method still goes on to refresh the
        // controls and attach the listeners below.
        if (peerId != null && !peerId.isEmpty()) {
            ExecutorService service = Executors.newSingleThreadExecutor();
            android.support.v4.media.RealmProvider loader = new android.support.v4.media.RealmProvider(0);
            loader.b = new Object();
            loader.c = new AtomicReference<>();
            loader.d = new AtomicReference<>();
            loader.e = new AtomicInteger(0);
            loader.f = new ThreadLocal<>();
            loader.g = new TaskCallback(loader, 0);
            loader.h = new AtomicBoolean(false);
            loader.a = service;
            String memberId = screen.peerId;
            // The member lookup runs synchronously on the calling thread, against the activity's
            // Realm.
            Realm realm = (Realm) screen.activity.getRealm();
            String name;
            if (memberId != null && !memberId.isEmpty()) {
                ExecutorService memberService = Executors.newSingleThreadExecutor();
                android.support.v4.media.RealmProvider memberLoader = new android.support.v4.media.RealmProvider(0);
                memberLoader.b = new Object();
                memberLoader.c = new AtomicReference<>();
                memberLoader.d = new AtomicReference<>();
                memberLoader.e = new AtomicInteger(0);
                memberLoader.f = new ThreadLocal<>();
                memberLoader.g = new TaskCallback(memberLoader, 0);
                memberLoader.h = new AtomicBoolean(false);
                memberLoader.a = memberService;
                // Prefer the default entry for this member, otherwise take any matching one
                RealmQuery query = realm.where(ChatUser.class);
                query.equalTo("member.memberServerId", memberId);
                query.equalTo("isThereDef", Boolean.TRUE);
                ChatUser user = (ChatUser) query.findFirst();
                if (user == null) {
                    // The fallback matches on the member server id alone and returns the first
                    // ChatUser found, with no ordering.
                    user = (ChatUser) SharedStaticHelpers.findFirstEqualTo(realm, ChatUser.class, "member.memberServerId", memberId);
                }
                if (user != null) {
                    name = user.getDisplayName();
                } else {
                    // "Unknown" is the name shown when no ChatUser matches this member.
                    name = "Unknown";
                }
            } else {
                name = "Unknown";
            }
            screen.friendName = name;
            // friendName is always assigned, but the name view refreshes only for a non-null,
            // non-empty name.
            if (name != null && !name.isEmpty()) {
                screen.refreshName();
            }
        } else {
            screen.activity.finish();
        }
        screen.refreshControls();

        if (CallService.currentState == 8 && CallState.isVideoSwitchAllowed()) {
            VideoPreviewState cameraState = CallState.cameraState;
            // In state 8 with video switching allowed and the camera closed either way,
            // CallScreenAction 8 is posted twice, each after 300 ms.
            if (cameraState == VideoPreviewState.CLOSE || cameraState == VideoPreviewState.CLOSED_ANOTHER_WAY) {
                AppUtil.postDelayed(new CallScreenAction(screen, 8), 300L);
                AppUtil.postDelayed(new CallScreenAction(screen, 8), 300L);
            }
        }

        // Listeners are attached again on every resume, replacing the ones set on the previous
        // resume.
        callScreen.setIncomingCallActionListener(new CallActivityHolder(CallActivity.this));
        callScreen.setAudioMuteButtonListener(new AudioStateApplier(CallActivity.this));
        bindListeners();
    }

    /**
     * All four must hold: video is enabled, the PiP app-op is allowed, the service state is 8 and
     * video switching is allowed. Below API 26 the app-op part counts as permitted.
     */
    public final boolean canEnterPictureInPicture() {
        boolean pipPermitted;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // checkOpNoThrow returning 0 is AppOpsManager.MODE_ALLOWED; any other mode, such as
            // ignored, denies PiP.
            pipPermitted = ((AppOpsManager) MyApplication.getAppContext().getSystemService(Context.APP_OPS_SERVICE))
                    .checkOpNoThrow("android:picture_in_picture", MyApplication.getAppContext().getApplicationInfo().uid,
                            MyApplication.getAppContext().getPackageName()) == 0;
        } else {
            pipPermitted = true;
        }
        return CallState.videoEnabled && pipPermitted && CallService.currentState == 8 && CallState.isVideoSwitchAllowed();
    }

    public final void handleIntentAction(final Intent intent) {
        // A null intent or a null action does nothing. Answer and end also need callScreen, but
        // writing a message does not.
        if (intent != null && intent.getAction() != null) {
            final String action = intent.getAction();
            if (ANSWER_ACTION.equals(action) && callScreen != null) {
                callScreen.answerCall();
                return;
            }
            if (END_CALL_ACTION.equals(action) && callScreen != null) {
                CallScreen screen = callScreen;
                // All five controls are disabled before CallScreenAction 2 is posted, so none of
                // them can be pressed while the posted action waits in the queue.
                CallControls controls = screen.controls;
                if (controls != null) {
                    CallControls.setButtonEnabled(controls.muteButton, false);
                    CallControls.setButtonEnabled(controls.speakerButton, false);
                    CallControls.setButtonEnabled(controls.videoButton, false);
                    CallControls.setButtonEnabled(controls.revertCameraButton, false);
                    CallControls.setButtonEnabled(controls.messageButton, false);
                }
                AppUtil.post(new CallScreenAction(screen, 2));
                return;
            }
            if (WRITE_MESSAGE_ACTION.equals(action)) {
                // Opens the conversation for friendId, which can still be empty if neither an
                // extra nor CallState supplied one.
                startActivity(ConversationActivity.createTalkerIntent(CallActivity.this, friendId));
            }
        }
    }

    /** The server agreed to the switch to video: the switch goes on (CallActivityTask action 1). */
    public static void continueCall(CallActivity activity) {
        // Runs CallActivityTask on the main thread, whichever thread the server reply arrived on.
        AppUtil.runOnMainThread(new CallActivityTask(activity, 1));
    }

    /** The video renderers are set up for the local camera before the permission request. */
    public final void startLocalVideo() {
        callScreen.initRenderers();
    }

    /** After a switch between voice and video the activity follows the call's current mode. */
    public final void updateVideoMode() {
        // speakerDefault is copied into both the field and CallState.videoEnabled, and
        // bindListeners then attaches the listener set for that mode.
        isVideoCall = CallState.speakerDefault;
        CallState.videoEnabled = CallState.speakerDefault;
        bindListeners();
    }

    /**
     * A video call gets the camera-flip, video-mute and two local PiP touch listeners; a voice
     * call gets speaker and switch-to-video. The differently typed null arguments select different
     * AudioStateApplier constructor overloads at compile time.
     */
    public final void bindListeners() {
        if (CallState.videoEnabled) {
            callScreen.setRevertCameraButtonListener(new CallControllerImpl(CallActivity.this));
            callScreen.setVideoMuteButtonListener(new AudioStateApplier(CallActivity.this, (ModeTag) null));
            callScreen.setTouchLargeLocalPipListener(new CallActivityHolder(CallActivity.this));
            callScreen.setTouchSmallLocalPipListener(new CallActivityHolder(CallActivity.this));
            return;
        }
        callScreen.setSpeakerButtonListener(new AudioStateApplier(CallActivity.this, (Object) null));
        callScreen.setSwitchVideoCallButtonListener(new AudioStateApplier(CallActivity.this, (SharedStaticHelpers) null));
    }

    /**
     * MAIN_ORDERED always queues delivery on the main thread, even when an event is posted from
     * it; onResume also calls this method directly to replay pendingCallEvent. event.friendId must
     * not be null, because equals is called on it. An empty event friendId matches any call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void getCallEvent(final CallEvent event) {
        final int callState = event.callState;
        if (friendId == null || friendId.isEmpty()) {
            friendId = CallState.phoneNumber;
        }
        if (event.friendId.equals(friendId) || event.friendId.isEmpty()) {
            if (event.callServerId != null && !event.callServerId.isEmpty()) {
                callServerId = event.callServerId;
            }
            if (callScreen != null) {
                // The case numbers are EnumValues.ordinal of the event's callState, not the raw
                // value.
                switch (EnumValues.ordinal(callState)) {
                    case 0: {
                        // Call connected
                        CallScreen screen = callScreen;
                        View qualityView = screen.qualityView;
                        // Outside state 8 the quality view is always hidden. In state 8 it is
                        // hidden only when soundId is 0 or 6, and otherwise its visibility is left
                        // alone.
                        if (CallService.currentState != 8) {
                            qualityView.setVisibility(View.INVISIBLE);
                        } else {
                            int peerState = CallState.soundId;
                            if (peerState == 0 || peerState == 6) {
                                qualityView.setVisibility(View.INVISIBLE);
                            }
                        }
                        // FLAG_IGNORE_CHEEK_PRESSES keeps touches from a face against the screen
                        // from pressing buttons once the call is connected.
                        screen.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_IGNORE_CHEEK_PRESSES);
                        screen.refreshControls();
                        CallControls controls = screen.controls;
                        CallControls.setButtonEnabled(controls.revertCameraButton, true);
                        CallControls.setButtonEnabled(controls.messageButton, true);
                        if (CallState.videoEnabled) {
                            screen.showVideoOnly();
                            // Local video stays on unless CallState.muted is set.
                            screen.setLocalVideoEnabled(!CallState.muted);
                            screen.updateCallUi();
                            screen.setOverlayVisible(true);
                        } else {
                            screen.showAudioOnly();
                        }
                        screen.stateLabel.setVisibility(View.GONE);
                        CallTimer callTimer = screen.getCallTimer();
                        Chronometer chronometer = screen.elapsedChronometer;
                        // DispatchRunnable 27 receives the call timer and the elapsed chronometer,
                        // and is posted to run after this handler returns.
                        AppUtil.post(new DispatchRunnable(27, callTimer, chronometer));
                        screen.onCallActive();
                        break;
                    }
                    case 2:
                        callScreen.setStatus(this.getString(R.string.busy));
                        // The toast uses MyApplication's currentActivity, which need not be this
                        // activity.
                        DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getAppContext().getString(R.string.dialledIsBusy), ToastDuration.Short);
                        break;
                    case 3:
                    case 9:
                    case 10:
                    // These four cases share one path: post CallScreenAction 3, then stop the
                    // static call timer. Because the timer is static, this also stops timers
                    // started by any other CallScreen.
                    case 11: {
                        CallScreen screen = callScreen;
                        AppUtil.post(new CallScreenAction(screen, 3));
                        Timer timer = CallScreen.callTimer;
                        if (timer != null) {
                            timer.cancel();
                            CallScreen.callTimer.purge();
                            CallScreen.callTimer = null;
                            CallScreen.timers = new ArrayList<>();
                        }
                        break;
                    }
                    case 4:
                        AppUtil.post(new CallScreenAction(callScreen, 1));
                        break;
                    case 5: {
                        CallScreen screen = callScreen;
                        screen.setActiveCall(screen.context.getString(R.string.ending_call));
                        screen.showCallEnded();
                        break;
                    }
                    case 6:
                        callScreen.setStatus(this.getString(R.string.connectionTimeOut));
                        callScreen.showCallEnded();
                        break;
                    case 7:
                        // The name carried by the event replaces the one found in Realm during
                        // setup.
                        callScreen.friendName = event.friendName;
                        callScreen.refreshName();
                        break;
                    case 8:
                        callScreen.updateBackground();
                        break;
                    case 12:
                        callScreen.setStatus(this.getString(R.string.youAreBusy));
                        DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getAppContext().getString(R.string.youAreBusy), ToastDuration.Long);
                        break;
                    case 13:
                        AppUtil.post(new CallScreenAction(callScreen, 0));
                        break;
                    case 14:
                        callScreen.setStatus(this.getString(R.string.ringing));
                        break;
                    case 15:
                        callScreen.qualityView.updateQuality(event.callQualityRange, event.qualityMetric);
                        break;
                    case 16:
                        callScreen.updateCallUi();
                        break;
                    case 17:
                    case 18:
                        callScreen.handleSwitchState();
                        // The dismiss runs only when showSwitchVideoDialog created a dialog and
                        // its inner dialog exists; the reference stays set after that.
                        if (confirmDialog != null && confirmDialog.dialog != null) {
                            confirmDialog.dialog.dismiss();
                        }
                        break;
                    case 19:
                        // The returned flag is ignored here; when PiP is not allowed, the screen
                        // stays as it is.
                        isPictureInPictureAllowed();
                        break;
                    case 20:
                        // Whether the multiple-button controls are enabled comes straight from the
                        // event's withVideo flag.
                        callScreen.getControls().setMultipleButtonEnabled(event.withVideo);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first tries to enter PiP and runs the default back only when that fails. A voice
        // call, for example, never qualifies, so back goes through the default handling.
        if (!isPictureInPictureAllowed()) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears exactly the three flags added in onResume; FLAG_SECURE is not cleared here.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        if (callScreen != null) {
            callScreen.checkSwitchPermission();
            callScreen.setStatus(getString(R.string.connectionTimeOut));
            CallScreen screen = callScreen;
            // The renderers are released only when both exist, and then their references and the
            // drag view are dropped. The current call also gets a chance to hang up if it is idle.
            if (screen.pipRenderer != null && screen.fullScreenRenderer != null) {
                screen.pipRenderer.setInit(false);
                screen.pipRenderer.release();
                screen.fullScreenRenderer.setInit(false);
                screen.fullScreenRenderer.release();
                screen.pipRenderer = null;
                screen.fullScreenRenderer = null;
                screen.videoDragView = null;
                PeerConnectionManager call = CallManager.currentCall;
                if (call != null) {
                    call.hangUpIfIdle();
                    CallManager.currentCall = call;
                }
            }
            // The static timer is cancelled and purged, and its task list is reset to an empty
            // list.
            if (CallScreen.callTimer != null) {
                CallScreen.callTimer.cancel();
                CallScreen.callTimer.purge();
                CallScreen.callTimer = null;
                CallScreen.timers = new ArrayList<>();
            }
        }
        // Hands currentActivity back to the previous activity and clears resumedActivity, which
        // initViews had set to this activity.
        if (MyApplication.getInstance().previousActivity != null) {
            MyApplication.getInstance().currentActivity = MyApplication.getInstance().previousActivity;
        }
        MyApplication.getInstance().resumedActivity = null;
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent keyEvent) {
        // The result of super is ignored, and every path below returns true, so this activity
        // consumes every key.
        super.onKeyDown(keyCode, keyEvent);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On API 26+, during a video call with the keyguard unlocked, back goes through
            // onBackPressed and may enter PiP; otherwise the activity finishes.
            if (Build.VERSION.SDK_INT >= 26 && CallState.videoEnabled && !((KeyguardManager) MyApplication.getAppContext().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked()) {
                onBackPressed();
                return true;
            }
            finish();
            return true;
        }

        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // While the call is not yet active and the state is not 8, the volume keys never
            // change the volume. In state 6 they silence the incoming ring instead; for example,
            // volume down during ringing only mutes the ring.
            if (!callAlreadyActive) {
                if (CallService.currentState != 8) {
                    if (CallService.currentState == 6) {
                        new CallServiceIntents().muteIncomingRing();
                    }
                    return true;
                }
            }
            // Otherwise the voice-call stream moves one step, and the system volume UI is shown.
            audioService.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (!callAlreadyActive) {
                if (CallService.currentState != 8) {
                    if (CallService.currentState == 6) {
                        new CallServiceIntents().muteIncomingRing();
                    }
                    return true;
                }
            }
            audioService.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        }
        return true;
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // The action is handled before the state check below, so an answer or end request takes
        // effect whether or not the activity is then recreated.
        handleIntentAction(intent);
        // In states 1, 5, 23 and 6, any intent except an end request recreates the activity; in
        // every other case only the new extras are applied.
        if ((CallService.currentState == 1 || CallService.currentState == 5 ||
                CallService.currentState == 23 || CallService.currentState == 6)
                && !END_CALL_ACTION.equals(action)) {
            recreate();
        } else {
            applyIntentExtras(intent);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // When checkPresenter is true, pausing leaves the screen name and the notification
        // untouched.
        if (checkPresenter()) {
            return;
        }
        MyApplication.getInstance().setScreenName("");
        // Both CallState strings must be non-null. When both are empty, CallActivityTask 0 runs a
        // second later through callScreen, which must already be set by onResume.
        if (CallState.displayName.isEmpty() && CallState.phoneNumber.isEmpty()) {
            callScreen.postDelayed(new CallActivityTask(CallActivity.this, 0), 1000L);
            return;
        }
        // checkPresenter returned false just above, so the outcome usually depends only on
        // CallService.currentState.
        cancelCallNotification(checkPresenter());
    }

    @Override
    public final void onPictureInPictureModeChanged(final boolean isInPip, final Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPip, newConfig);
        // In the CREATED state screenOn is cleared first. The PiP conditions are then checked
        // again, so a PiP entry that no longer qualifies gets the normal layout.
        if (getLifecycle().getCurrentState() == Lifecycle.State.CREATED) {
            CallState.screenOn = false;
        }
        boolean pipSupported = canEnterPictureInPicture();
        if (isInPip && pipSupported) {
            CallState.screenOn = true;
            if (callScreen != null) {
                callScreen.muteInfoScreen.setVisibility(View.GONE);
                callScreen.callShadow.setVisibility(View.GONE);
                callScreen.setOverlayVisible(false);
                callScreen.stateLabel.setVisibility(View.GONE);
                callScreen.enterPipLayout();
            }
        } else {
            CallState.screenOn = false;
            if (callScreen != null) {
                callScreen.callShadow.setVisibility(View.VISIBLE);
                callScreen.setOverlayVisible(true);
                callScreen.exitPipLayout();
                // When leaving PiP with the camera closed, the same double camera action with a
                // 300 ms delay is posted, as in setupCallScreen.
                if (CallState.isVideoSwitchAllowed() && (CallState.cameraState == VideoPreviewState.CLOSE || CallState.cameraState == VideoPreviewState.CLOSED_ANOTHER_WAY)) {
                    AppUtil.postDelayed(new CallScreenAction(callScreen, 8), 300L);
                    AppUtil.postDelayed(new CallScreenAction(callScreen, 8), 300L);
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All permission results, of any request code, go to PermissionChecker.
        PermissionChecker.handleResult(CallActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // setupCallScreen must run first, because every later step here uses callScreen.
        setupCallScreen();
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        Context applicationContext = getApplicationContext();
        new AppConfig();
        applicationContext.getApplicationContext().getSharedPreferences("prefs", 0);
        // The preference defaults to true, and FLAG_SECURE is added only when it reads true.
        if (PreferenceHolder.getBoolean(this, "preference_screen_security", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        handleIntentAction(getIntent());
        // The action is cleared after it is handled, so a later resume does not answer or end the
        // call again.
        getIntent().setAction(null);
        callScreen.getControls().resetButtons();
        callScreen.updateCallUi();
        callScreen.setSwitchRequestPending(CallState.pendingSwitch == VideoSwitchState.SWITCHING_TO_VIDEO_REQUEST);
        if (CallService.currentState == 8) {
            callScreen.onCallActive();
        }
        // For a video call whose remote video state is 4, a mute-video request with OPEN is sent.
        if (isVideoCall && CallState.remoteVideoState == 4) {
            new CallServiceIntents().sendMuteVideo(VideoPreviewState.OPEN);
        }
        if (pendingCallEvent != null) {
            getCallEvent(pendingCallEvent);
            pendingCallEvent = null;
        }
        // The switch-state UI is restored from CallState, because a newly created screen starts
        // without it.
        if (CallState.pendingSwitch == VideoSwitchState.SWITCHING_TO_VIDEO && callScreen != null) {
            callScreen.showSwitchingToVideo();
        }
        if ((CallState.pendingSwitch == VideoSwitchState.ACCEPT_SWITCH_VIDEO_CALL ||
                CallState.pendingSwitch == VideoSwitchState.DENY_SWITCH_VIDEO_CALL) && callScreen != null) {
            callScreen.handleSwitchState();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The isRegistered check keeps a second register call from running if onStart repeats
        // without a matching onStop.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering in onStop means events posted while the activity is stopped do not reach
        // getCallEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onUserLeaveHint() {
        // Leaving the app by the home button tries to enter PiP; the result is ignored, and
        // without PiP the activity just goes to the background.
        this.isPictureInPictureAllowed();
    }
}
