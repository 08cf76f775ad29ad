package com.chat.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;

import com.chat.android.MyApplication;
import com.chat.android.conversation.events.CallEvent;
import com.chat.android.util.AppUtil;
import com.chat.android.webrtc.CallActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.call2.EndCallTask;
import app.call3.AudioRouter;
import app.call3.DefaultAudioRouter;
import app.call3.TurnAccount;
import app.call3.VideoSwitchState;
import app.call4.CallConnectHandler;
import app.call4.CallEventReceiver;
import app.call4.CallLoginHandler;
import app.call4.CallManager;
import app.call4.PeerConnectionManager;
import app.call4.ReceiverRegistry;
import app.chat.BackgroundTask;
import app.chat.media2.ChatDelegate;
import app.chat.model.ChatUser;
import app.chat.sync.ChatQueries;
import app.chat.util.ChatActivityUtils;
import app.click.DispatchRunnable;
import app.executor.ContactImporter;
import app.message.model.CallMessageModel;
import app.model.CachedRecord;

import eventbus.EventBus;
import io.realm.n0_2;
import logging.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

import setup.CallSetupCallback;

/**
 * The foreground side of a call: holds the call's state, is the peer connection's observer, and
 * takes the call intents. States: 10 idle; 1 to 3, 5 to 9 and 11 in a call, 8 connected; 4, 17,
 * 18, 19 and 22 ending.
 */
public class CallService extends Service implements PeerConnection.Observer, CallSetupCallback {
    public static volatile int currentState = 10;

    /** Named values of currentState. */
    public static final class CallState {
        public static final int STATE_INCOMING_RINGING = 6;
    }

    public static final Object lock = new Object();
    public static CallService instance;

    public CallManager callManager;
    public ReceiverRegistry receiverRegistry;
    public AudioRouter audioRouter;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** This call's session, for the steps that end it on the handler. */
    public final app.ddp.RequestState requestState = new app.ddp.RequestState(this, handler);
    /** Local candidates, as JSON, kept until the call may send them. */
    public final List<JsonObject> pendingCandidates = new ArrayList<>();
    /** Lets the connect step of a call run once; endCall releases it. */
    public final CallGuard callGuard = new CallGuard();
    /** The step the call's signalling is in (8 offer sent, 7 start asked again, 1 connected). */
    public volatile int mode;
    /** A group call's conference (see n2.GroupCallConference). */
    public final n2.GroupCallConference conference = new n2.GroupCallConference();
    /** The incoming call that rings, kept for its answer (INCOMING_ANSWER). */
    public CallMessageModel incomingCall;
    /** What a video call does when its media can't be set up. */
    public final InitFailureHandler fallbackHandler = new InitFailureHandler();
    /** Ends a call that never connects. */
    public final Runnable timeoutTask = () -> {
        if (!isConnected(currentState)) {
            setState(4);
            endCall();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        audioRouter = new DefaultAudioRouter(this);
        receiverRegistry = new ReceiverRegistry(this);
        callManager = new CallManager(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void setState(int state) {
        synchronized (lock) {
            currentState = state;
        }
    }

    public final void setMode(int mode) {
        this.mode = mode;
    }

    /** The signalling step reached, with the tag of the part that reached it. */
    public final void updateState(int mode, String tag) {
        AppLog.logDebug(tag, "call step", mode);
        setMode(mode);
    }

    /**
     * Readies the audio once the call's peer connection exists: focus, then the ring-back of an
     * outgoing call or the ringer of an incoming one, which the screen turning off silences and
     * which follows the ringer mode.
     */
    public final void prepareCall(String friendId, String callServerId, boolean isOutgoing) {
        audioRouter.prepareCall();
        if (isOutgoing) {
            audioRouter.startRinging();
            return;
        }
        audioRouter.endRinging();
        if (receiverRegistry.receiver == null) {
            receiverRegistry.receiver = new CallEventReceiver();
            MyApplication.getAppContext().registerReceiver(receiverRegistry.receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
        if (ReceiverRegistry.sharedReceiver == null) {
            ReceiverRegistry.sharedReceiver = new CallEventReceiver(1);
            MyApplication.getAppContext().registerReceiver(ReceiverRegistry.sharedReceiver, new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
        }
    }

    /** Tells the call screen of the call's status; 3, the connect, is the screen's connected event (1). */
    public final void notifyStatus(int status, String peerId) {
        EventBus.getDefault().post(new CallEvent(status == 3 ? 1 : status, peerId, app.call3.CallState.callId));
    }

    public static boolean isConnected(int state) {
        return state == 8;
    }

    public static boolean isEnded(int state) {
        return state == 4 || state == 10 || state == 17 || state == 18 || state == 19 || state == 22;
    }

    /** A service that is there and whose call is connected. */
    public static boolean isRunning(CallService service) {
        return service != null && isConnected(currentState);
    }

    public final boolean isIdle() {
        return currentState == 10;
    }

    /** This is the live service and a call is under way. */
    public final boolean isActive() {
        return instance == this && !isEnded(currentState);
    }

    public final void showCallScreen() {
        startActivity(new Intent(this, CallActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("friendId", app.call3.CallState.phoneNumber).putExtra("callServerId", app.call3.CallState.displayName)
                .putExtra("isVideo", app.call3.CallState.speakerDefault));
    }

    /**
     * A call of friendId starts (direction 1 own, 2 incoming, as the calls tab reads the record's
     * count; status 1 voice, 2 video): its record is written, and the steps that answer and end the
     * call (CallManager's answerCall and endCall, the startCall answer's WorkItem) update it by its
     * id, kept in CallState.mode. A video call's mode (speakerDefault) is set, so the call screen
     * adds the camera with the microphone (CallScreen.connectPeer, which does nothing once
     * videoEnabled is set).
     */
    public static void startCallRecord(String friendId, String callServerId, int direction, boolean isVideo) {
        app.call3.CallState.speakerDefault = isVideo;
        app.call3.CallState.phoneNumber = friendId;
        app.call3.CallState.friendId = friendId;
        n0_2 realm = n0_2.getDefaultInstance();
        try {
            ChatUser user = ContactImporter.findOrCreateMember(friendId, "", realm);
            realm.beginTransaction();
            int id = new ChatQueries(4).nextId(realm);
            CachedRecord record = (CachedRecord) realm.i0(CachedRecord.class, id);
            record.setType(user);
            record.setLabel(callServerId);
            record.setCount(direction);
            record.setStatus(isVideo ? 2 : 1);
            record.setIdIfNonZero(System.currentTimeMillis());
            realm.I();
            app.call3.CallState.mode = id;
            app.call3.CallState.callUId = id;
        } finally {
            realm.close();
        }
    }

    /**
     * The answer is applied, or sent: the call's candidates, kept until now, go to the friend
     * (state 7, DispatchRunnable kind 23) and the connection is checked.
     */
    public final void sendPendingCandidates() {
        setState(7);
        for (JsonObject candidate : pendingCandidates) {
            candidate.addProperty("callId", app.call3.CallState.callId);
            app.call6.CallManager.sendIceInfo("-1", app.call3.CallState.friendId, candidate.toString(), app.call3.CallState.callId);
        }
        pendingCandidates.clear();
    }

    /** A short tone that tells the user the call changed. */
    public static void playOutgoing() {
        try {
            ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
            tone.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
            new Handler(Looper.getMainLooper()).postDelayed(tone::release, 150);
        } catch (RuntimeException ignored) {
            // no audio output
        }
    }

    /** Session descriptions travel as {"type": "offer" or "answer", "sdp": text}. */
    public static String toJson(SessionDescription description) {
        JsonObject json = new JsonObject();
        json.addProperty("type", description.type.canonicalForm());
        json.addProperty("sdp", description.description);
        return json.toString();
    }

    public static SessionDescription parseSessionDescription(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        return new SessionDescription(SessionDescription.Type.fromCanonicalForm(object.get("type").getAsString()),
                object.get("sdp").getAsString());
    }

    /**
     * The answer made for the current call becomes its local description and goes to the caller
     * ("answerCall" type 1, CallManager.answerCall, which also updates the call's record); the
     * candidates follow.
     */
    public static void onAnswerCreated(SessionDescription answer) throws Exception {
        CallManager.currentCall.applyLocalDescription(answer);
        new app.call6.CallManager(9, null).acceptCall("-1", app.call3.CallState.phoneNumber, toJson(answer), 1,
                app.call3.CallState.callId, app.call3.CallState.callUId);
        instance.handler.post(instance::sendPendingCandidates);
    }

    /**
     * Candidates from the other side are applied once the remote description is set and held by
     * the call until then.
     */
    public static void addRemoteCandidate(String json) {
        PeerConnectionManager call = CallManager.currentCall;
        if (call == null || call.peerConnection == null) {
            return;
        }
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        IceCandidate candidate = new IceCandidate(object.get("sdpMid").getAsString(),
                object.get("sdpMLineIndex").isJsonNull() ? 0 : object.get("sdpMLineIndex").getAsInt(),
                object.get("sdp").getAsString());
        if (call.peerConnection.getRemoteDescription() != null) {
            call.peerConnection.addIceCandidate(candidate);
        } else {
            call.pendingCandidates.add(candidate);
        }
    }

    /** The TURN account as the call's handlers read it. */
    static HashMap<String, String> credentials(TurnAccount account) {
        HashMap<String, String> map = new HashMap<>();
        map.put("username", account.username);
        map.put("password", account.password);
        return map;
    }

    /**
     * The call's peer connection and message are made (CallConnectHandler for an own call,
     * CallLoginHandler for an incoming one): the message goes to the hub, which encrypts an own call
     * and hands it to its sender (CallEndHandler, which sends the offer once the local tracks are
     * added) or decrypts an incoming one and applies its offer. The screen adds the microphone
     * when the user answers; an own voice call gets it here.
     */
    @Override
    public void onCallPrepared(CallMessageModel call) {
        PeerConnectionManager peer = CallManager.currentCall;
        if (call.senderIsMe && !call.isMissed && peer != null && peer.peerConnection != null) {
            peer.initLocalAudio();
            peer.peerConnection.addTrack(peer.localAudioTrack, Collections.singletonList("ARDAMS"));
            ChatActivityUtils.setBusy(true);
        }
        MyApplication.getInstance().dispatcher.send(call);
    }

    /**
     * Releases the call's media and connection, and stops the service. The call's state is reset,
     * which also ends an offer's wait for the local tracks, and a next incoming call is no longer
     * busy.
     */
    public final void endCall() {
        handler.removeCallbacks(timeoutTask);
        callGuard.release();
        app.call3.CallState.reset();
        app.call3.CallState.inCall = false;
        setState(10);
        callManager.releaseCall();
        receiverRegistry.unregisterReceivers();
        sendBroadcast(new Intent("com.chat.android.CALL_ENDED").setPackage(getPackageName()));
        stopSelf();
    }

    @Override
    public void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return START_NOT_STICKY;
        }
        switch (action) {
            case "PRE_START_CALL": {
                // an own call: the server answered preStartCall with the friend's version and TURN account
                String friendId = intent.getStringExtra("friendId");
                boolean isVideo = intent.getBooleanExtra("isVideo", false);
                callManager.initFactory();
                setState(5);
                startCallRecord(friendId, null, 1, isVideo);
                new CallConnectHandler(new ChatDelegate(this, null, null, null), friendId, true, isVideo,
                        intent.getIntExtra("version", -1), this).onResult(credentials((TurnAccount) intent.getSerializableExtra("turnAccount")));
                showCallScreen();
                break;
            }
            case "CALL_INCOMING": {
                // the server's callStarted, parsed; the hub checks its offer against the call's server id
                CallMessageModel call = (CallMessageModel) intent.getSerializableExtra("messageModel");
                callManager.initFactory();
                setState(CallState.STATE_INCOMING_RINGING);
                startCallRecord(call.talkerId, call.messageServerId, 2, intent.getBooleanExtra("isVideo", false));
                app.call3.CallState.displayName = call.messageServerId;
                app.call3.CallState.callId = call.messageServerId;
                incomingCall = call;
                new CallLoginHandler(requestState, call, false, this).onResult(credentials((TurnAccount) intent.getSerializableExtra("TurnAccount")));
                showCallScreen();
                break;
            }
            case "INCOMING_ANSWER":
                // the user accepts (CallScreenAction 6): the answer is made off the main thread
                // (BackgroundTask kind 2, which waits for the connection's steps) and sent
                if (incomingCall != null && new ChatDelegate(this, null, null, null).validateCallIntent(intent)) {
                    AppUtil.execute(new BackgroundTask(new EndCallTask(1), incomingCall, this,
                            MyApplication.getInstance().dispatcher, 2));
                }
                break;
            case "REMOTE_ANSWER_CALL":
                // the friend answered the own call ("callAnswered" type 1): its answer is applied
                if (new ChatDelegate(this, null, null, null).validateCallIntent(intent)) {
                    try {
                        CallManager.currentCall.applyRemoteDescription(parseSessionDescription(intent.getStringExtra("friendSdp")));
                        app.call3.CallState.callId = intent.getStringExtra("remoteCallServerId");
                        sendPendingCandidates();
                    } catch (Exception e) {
                        new ChatDelegate(this, null, null, null).finishCurrentCall();
                    }
                }
                break;
            case "REMOTE_DENY":
            case "REMOTE_BUSY":
            case "REMOTE_CLOSED":
                // the friend declined (2), was busy (3) or the call is over: the screen says so
                // (CallEvent 5 rejected, 3 busy, 4 ended) and the call ends with its record
                if (new ChatDelegate(this, null, null, null).validateCallIntent(intent)) {
                    EventBus.getDefault().post(new CallEvent(action.equals("REMOTE_DENY") ? 5 : action.equals("REMOTE_BUSY") ? 3 : 4,
                            intent.getStringExtra("friendId"), app.call3.CallState.displayName));
                    new ChatDelegate(this, null, null, null).finishCurrentCall();
                }
                break;
            case "LOCAL_FINISH_CALL":
            case "I_GOT_LOCAL_FINISH_CALL":
                // the user hangs up (LOCAL_FINISH_CALL), or the friend did ("callFinished"): the
                // friend is told ("finishCall", once for a call), the record is finished and the
                // screen ends
                notifyStatus(4, intent.getStringExtra("friendId"));
                new ChatDelegate(this, null, null, null).finishCurrentCall();
                break;
            case "INCOMING_REJECT_CALL":
                // the user declines the ringing call: "answerCall" type 2 and the record
                EndCallTask.endCall(this, intent.getStringExtra("friendId"));
                break;
            case "INCOMING_BUSY":
                // another member called during this call: it was answered busy and logged
                // (SocketEventHandler); the user hears that something happened
                playOutgoing();
                break;
            case "SWITCH_CALL_TYPE":
                switchCallType(intent.getIntExtra("callOptionType", 1), intent.getStringExtra("SDP_STRING"), intent.getStringExtra("friendId"));
                break;
            case "GO_CALL_ACTIVITY":
                // the call under way is shown again (SplashScreen, the chat's call button)
                if (isActive()) {
                    showCallScreen();
                }
                break;
            case "ADD_NEW_ICE_CANDIDATE":
                addRemoteCandidate(intent.getStringExtra("iceCandidates"));
                break;
            case "IS_IN_CALL": {
                ResultReceiver receiver = intent.getParcelableExtra("result_receiver");
                if (receiver != null) {
                    receiver.send(isEnded(currentState) ? 0 : 1, new Bundle());
                }
                break;
            }
            case "SCREEN_OFF":
                audioRouter.stopRinging();
                break;
            case "CHANGE_RINGER_MODE":
                audioRouter.onRingerModeChanged();
                break;
            case "ENABLE_SPEAKER":
                ((AudioManager) getSystemService(AUDIO_SERVICE)).setSpeakerphoneOn(intent.getBooleanExtra("openSpeaker", false));
                break;
            case "SET_MUTE_AUDIO": {
                PeerConnectionManager call = CallManager.currentCall;
                if (call != null && call.localAudioTrack != null) {
                    call.localAudioTrack.setEnabled(!intent.getBooleanExtra("isMutedAudio", false));
                }
                break;
            }
            case "FINISH_CALL":
            case "INCOMING_FINISH_CALL":
            case "INCOMING_END_OF_CALL":
                endCall();
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    /**
     * The friend's step in a switch between voice and video (CallManager.switchCallType's types):
     * 0 asks with its offer, kept for the answer that CallScreen.sendSwitchOffer makes; 2 accepts
     * with its answer; 3 refuses; 1 goes back to voice. The screen follows (CallEvent 18).
     */
    public final void switchCallType(int type, String sdp, String friendId) {
        try {
            if (type == 0) {
                PeerConnectionManager.cachedAnswer = parseSessionDescription(sdp);
                app.call3.CallState.pendingSwitch = VideoSwitchState.SWITCHING_TO_VIDEO;
            } else if (type == 2) {
                CallManager.currentCall.applyRemoteDescription(parseSessionDescription(sdp));
                app.call3.CallState.pendingSwitch = VideoSwitchState.ACCEPT_SWITCH_VIDEO_CALL;
            } else {
                app.call3.CallState.pendingSwitch = type == 3 ? VideoSwitchState.DENIED_TO_SWITCHING_TO_VIDEO
                        : VideoSwitchState.NONE;
            }
        } catch (Exception e) {
            app.call3.CallState.pendingSwitch = VideoSwitchState.DENIED_TO_SWITCHING_TO_VIDEO;
        }
        notifyStatus(18, friendId);
    }

    // PeerConnection.Observer: called on the connection's signalling thread; the work runs on the
    // main thread.

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        handler.post(new DispatchRunnable(23, this, candidate));
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        handler.post(new DispatchRunnable(24, this, newState));
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
    }

    @Override
    public void onRenegotiationNeeded() {
    }

    /** Holds the peer whose connect step has run, until the call ends. */
    public static final class CallGuard {
        private String peerId;

        /** True only for the first caller since the last release; connecting is always true. */
        public synchronized boolean tryAcquire(String peerId, boolean connecting) {
            if (this.peerId != null) {
                return false;
            }
            this.peerId = peerId;
            return true;
        }

        public synchronized void release() {
            this.peerId = null;
        }
    }

    /** A video call whose media can't be set up ends as an audio call does (call4.CallManager). */
    public final class InitFailureHandler {
        public void onInitFailure() {
            setState(7);
            requestState.onConnectionError(app.call3.CallState.phoneNumber, app.call3.CallState.displayName);
        }
    }
}
