/*
 * Turns call events into Intents aimed at CallService, one action string per event, with the
 * call's ids and options as extras. Most methods start the service directly with startService. The
 * incoming-call, ring-mute and info-update paths go through ServiceStarter instead. Several
 * methods read the static CallService.currentState first. State 10 makes them skip the intent, or
 * answer locally as queryCallState does. In state 10 stopService instead sends a stop request,
 * guarded by the shared stopRequested flag.
 */
package app.call4;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;

import com.chat.android.MyApplication;
import com.chat.android.service.CallService;

import app.call3.CallState;
import app.call3.TurnAccount;
import app.call3.VideoPreviewState;
import app.jobs2.ServiceOperationsJob;
import app.message.model.MessageModel;
import app.service.ServiceStarter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CallServiceIntents {

    /**
     * Static and process-wide. stopService sets it and never resets it, so once it is true later
     * stopService calls send nothing.
     */
    public static final AtomicBoolean stopRequested = new AtomicBoolean();
    public final Context context;

    public CallServiceIntents() {
        // The application context is used, so instances hold no reference to an activity.
        this.context = MyApplication.getAppContext();
    }

    /**
     * Static, so it needs no instance. It passes through ServiceStarter rather than startService.
     */
    public static void sendCallInfoUpdate(String remoteUserId, boolean isVideo, boolean openSpeaker) {
        Intent intent = new Intent(MyApplication.getAppContext(), CallService.class);
        intent.setAction("CALL_NOTIFICATION_INFO_UPDATE");
        intent.putExtra("openSpeaker", openSpeaker);
        intent.putExtra("friendId", remoteUserId);
        intent.putExtra("isVideo", isVideo);
        ServiceStarter.start(MyApplication.getAppContext(), intent);
    }

    public static void sendBroadcastAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        // An ordered broadcast with no receiver permission and no target component. Any receiver
        // registered for the action can get it.
        MyApplication.getAppContext().sendOrderedBroadcast(intent, null);
    }

    public final void sendIceCandidate(String iceCandidates, String iceId, String currentFriendId, String callServerId) {
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("ADD_NEW_ICE_CANDIDATE");
        intent.putExtra("iceCandidates", iceCandidates);
        intent.putExtra("iceId", iceId);
        // A null or empty id falls back to CallState.DEFAULT_SERVER_ID. For example "" is sent as
        // the default id, while "abc" is sent unchanged. The same fallback appears in every method
        // below that puts remoteCallServerId, except the option-update and switch methods.
        intent.putExtra("remoteCallServerId", callServerId == null || callServerId.isEmpty() ?
                CallState.DEFAULT_SERVER_ID : callServerId);
        intent.putExtra("remoteFriendId", currentFriendId);
        context.startService(intent);
    }

    public final void sendCallOptionUpdate(String callServerId, String friendId, int callOption, int valueOfOption, int eventVersion) {
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("CALL_OPTION_UPDATED");
        // The id is passed as given, with no default-id fallback, unlike the ICE candidate path.
        intent.putExtra("remoteCallServerId", callServerId);
        intent.putExtra("friendId", friendId);
        intent.putExtra("callOptionType", callOption);
        intent.putExtra("callOptionValue", valueOfOption);
        intent.putExtra("eventVersion", eventVersion);
        context.startService(intent);
    }

    public final void sendSwitchCallType(String remoteCallServerId, int callOptions, String friendId, int eventVersion, String sdpString) {

        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("SWITCH_CALL_TYPE");
        intent.putExtra("remoteCallServerId", remoteCallServerId);
        intent.putExtra("friendId", friendId);
        intent.putExtra("callOptionType", callOptions);
        intent.putExtra("eventVersion", eventVersion);
        // The SDP for the new call type rides along with the same option, friend and version
        // extras as an option update.
        intent.putExtra("SDP_STRING", sdpString);
        context.startService(intent);
    }

    public final void sendQualityChange(String remoteId, int callQuality, double percentageLost) {
        // Quality reports are only forwarded in state 8. In any other state they are dropped
        // without an intent.
        if (CallService.currentState != 8) {
            return;
        }
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("CHANGE_QUALITY");
        intent.putExtra("remoteFriendId", remoteId);
        intent.putExtra("quality_index", callQuality);
        intent.putExtra("quality_metric", percentageLost);
        context.startService(intent);
    }

    public final void sendLocalFinishCall(String callServerId, String friendId, boolean isVideo, long callTime) {
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("I_GOT_LOCAL_FINISH_CALL");
        intent.putExtra("remoteCallServerId", callServerId == null || callServerId.isEmpty() ? CallState.DEFAULT_SERVER_ID : callServerId);
        intent.putExtra("friendId", friendId);
        intent.putExtra("callTime", callTime);
        intent.putExtra("isVideo", isVideo);
        // Always false on this path.
        intent.putExtra("isOffer", false);
        context.startService(intent);
    }

    public final void notifyIncomingCall(MessageModel messageModel, TurnAccount turnAccount, boolean isVideo) {
        // The broadcast is sent before the service intent is started, and both happen on every
        // call.
        sendBroadcastAction("com.chat.android.NEW_CALL_DETECTED");

        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("CALL_INCOMING");
        intent.putExtra("messageModel", messageModel);
        intent.putExtra("TurnAccount", turnAccount);
        intent.putExtra("isVideo", isVideo);
        ServiceStarter.start(context, intent);
    }

    public final void sendIncomingEndOfCall(String friendId, String remoteCallServerId) {
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("INCOMING_END_OF_CALL");
        intent.putExtra("friendId", friendId);
        intent.putExtra("remoteCallServerId", remoteCallServerId == null || remoteCallServerId.isEmpty() ?
                CallState.DEFAULT_SERVER_ID : remoteCallServerId);
        context.startService(intent);
    }

    public final void sendIncomingReject(String friendId, String remoteCallServerId) {
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("INCOMING_REJECT_CALL");
        intent.putExtra("friendId", friendId);
        intent.putExtra("remoteCallServerId", remoteCallServerId == null || remoteCallServerId.isEmpty() ?
                CallState.DEFAULT_SERVER_ID : remoteCallServerId);
        context.startService(intent);
    }

    public final void muteIncomingRing() {
        // State 10 is the one queryCallState answers as no call. In that state there is no ring to
        // mute, so the service is not started.
        if (CallService.currentState == 10) {
            return;
        }
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("INCOMING_RING_MUTE");
        ServiceStarter.start(context, intent);
    }

    public final void sendLocalFinish(String friendId, String remoteCallServerId) {
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("LOCAL_FINISH_CALL");
        intent.putExtra("friendId", friendId);
        intent.putExtra("remoteCallServerId", remoteCallServerId == null || remoteCallServerId.isEmpty() ? CallState.DEFAULT_SERVER_ID : remoteCallServerId);
        context.startService(intent);
    }

    public final void sendMuteVideo(VideoPreviewState valueOfOption) {
        // Also skipped in state 10, so no intent starts the service just to mute video.
        if (CallService.currentState == 10) {
            return;
        }
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("SET_MUTE_VIDEO");
        intent.putExtra("valueOfOptions", valueOfOption);
        context.startService(intent);
    }

    public final void sendRemoteAnswer(String friendId, String remoteCallServerId, String friendSdp) {
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("REMOTE_ANSWER_CALL");
        intent.putExtra("friendId", friendId);
        intent.putExtra("remoteCallServerId", remoteCallServerId == null || remoteCallServerId.isEmpty() ? CallState.DEFAULT_SERVER_ID : remoteCallServerId);
        intent.putExtra("friendSdp", friendSdp);
        context.startService(intent);
    }

    public final void sendRemoteDeny(int type, String friendId, String remoteCallServerId) {
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.putExtra("friendId", friendId);
        intent.putExtra("remoteCallServerId", remoteCallServerId == null || remoteCallServerId.isEmpty() ? CallState.DEFAULT_SERVER_ID : remoteCallServerId);
        // type 2 gives REMOTE_DENY and 3 gives REMOTE_BUSY. Any other value, for example 0 or 5,
        // gives REMOTE_CLOSED. The action is set after the extras, and this order does not matter.
        intent.setAction(type == 2 ? "REMOTE_DENY" : type == 3 ? "REMOTE_BUSY" : "REMOTE_CLOSED");
        context.startService(intent);
    }

    /** Asks whether a call is under way; the receiver gets 1 while one is, else 0. */
    public final void queryCallState(ResultReceiver receiver) {
        // In state 10 the answer 0 is given here without starting the service. A null receiver is
        // simply not answered.
        if (CallService.currentState == 10) {
            if (receiver != null) {
                receiver.send(0, null);
            }
            return;
        }
        final Intent intent = new Intent(context, CallService.class);
        intent.setAction("IS_IN_CALL");
        // The receiver is parcelled into the intent so the service can send its result back to it.
        intent.putExtra("result_receiver", receiver);
        context.startService(intent);
    }

    /** A phone call taken off-hook takes the audio, so the app's call is finished. */
    public final void onPhoneOffHook() {
        finishCall();
    }

    /**
     * Sent in every state, unlike the ring and video paths, which skip state 10.
     */
    public final void finishCall() {
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("FINISH_CALL");
        context.startService(intent);
    }

    public final void goCallActivity(String friendId) {
        final Context context = this.context;
        final Intent intent   = new Intent(context, CallService.class);
        intent.setAction("GO_CALL_ACTIVITY");
        intent.putExtra("friendId", friendId);
        context.startService(intent);
    }

    public final void stopService(String who) {
         // All three must hold: the service is running, it is in state 10, and no stop has been
         // sent before. The flag is set before the intent so a later call is skipped.
         if (ServiceOperationsJob.isServiceRunning(CallService.class) && CallService.currentState == 10 && !stopRequested.get()) {
             stopRequested.set(true);
             final Intent intent = new Intent(context, CallService.class);
             intent.setAction("ACTION_STOP_SERVICE");
             // The caller's label is passed along so the service can see who asked for the stop.
             intent.putExtra("who", who);
             context.startService(intent);

        }
    }
}
