/*
 * Process-wide static state for the current call, shared by the call classes through plain static
 * fields with no locking. The static initializer sets the start values. reset restores many of
 * them between calls but leaves others, such as videoEnabled, speakerDefault, ratingRequired and
 * the call ids, untouched. The class also reports whether the phone's own telephony call is active
 * and whether a switch to video may begin, and it stores the rating flag in shared preferences.
 */
package app.call3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.chat.android.MyApplication;

import app.base.AppConfig;
import app.chat.util.ChatActivityUtils;
import app.permission.PermissionChecker;

public abstract class CallState {
    public static boolean videoEnabled;
    public static boolean reconnecting;
    public static boolean speakerDefault;

    public static boolean muted;
    public static boolean recording;
    public static boolean screenOn;

    public static int counter1;
    public static int counter2;
    public static int counter3;
    public static int counter4;
    public static int counter5;
    public static int counter6;
    public static int counter7;

    /**
     * Returns false without querying when the permissions are missing. Below API 30 it needs
     * READ_PHONE_STATE and CALL_PHONE, and from 30 READ_PHONE_STATE and READ_PHONE_NUMBERS;
     * otherwise it is true while ringing or off-hook.
     */
    public static boolean isCallInProgress() {
        TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        Context context = MyApplication.getAppContext();
        boolean permissionsGranted = PermissionChecker.hasPermissions(context,
                Build.VERSION.SDK_INT < 30
                ? new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"}
                : new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_PHONE_NUMBERS"});
        return !permissionsGranted
                ? false
                : telephonyManager != null && telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * False while a switch to video is requested or in progress, or when permission was refused;
     * NONE or ACCEPT_SWITCH_VIDEO_CALL, for example, allow it.
     */
    public static boolean isVideoSwitchAllowed() {
        VideoSwitchState videoSwitchState = CallState.pendingSwitch;
        return videoSwitchState != VideoSwitchState.SWITCHING_TO_VIDEO
                && videoSwitchState != VideoSwitchState.SWITCHING_TO_VIDEO_REQUEST
                && videoSwitchState != VideoSwitchState.NO_PERMISSION;
    }

    /**
     * Also wakes one thread waiting on ChatActivityUtils.queueLock and clears its running flag.
     * notify must run while the monitor is held, and any exception inside the lock is swallowed.
     */
    public static void reset() {
        CallState.counter1 = 0;
        CallState.counter2 = 0;
        CallState.counter3 = 0;
        CallState.counter4 = 0;
        CallState.counter5 = 0;
        CallState.counter6 = 0;
        CallState.counter7 = 0;
        CallState.connected = false;
        if(CallState.muted) {
            CallState.muted = false;
        }

        CallState.reconnecting = false;
        CallState.cameraState = VideoPreviewState.OPEN;
        CallState.ringing = true;
        CallState.orientation = 1;
        // Both video switch fields return to NONE in one assignment.
        CallState.videoState = CallState.pendingSwitch = VideoSwitchState.NONE;
        CallState.cameraId = 1;
        Object lock = ChatActivityUtils.queueLock;
        synchronized(lock) {
            try {
                lock.notify();
                ChatActivityUtils.running = false;
            }
            catch(Exception e) {

            }
        }
    }

    /**
     * Acts only when the value changes. A change to true is written to the "prefs" file with
     * apply, which saves in the background, while a change to false is kept in memory only.
     */
    public static void setRequireRating(boolean required) {
        if(required != CallState.ratingRequired) {
            CallState.ratingRequired = required;
            if(required) {
                Context context = MyApplication.getAppContext();
                new AppConfig();
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("prefs", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                boolean requireRatingBar = CallState.ratingRequired;
                SharedPreferences.Editor editor2 = editor.putBoolean("requireRatingBar", requireRatingBar);
                editor2.apply();
            }
        }
    }

    public static VideoSwitchState videoState;
    public static VideoSwitchState pendingSwitch;
    public static String userId;
    public static boolean ringing;
    public static boolean connected;
    public static String phoneNumber;
    public static int soundId;
    public static int cameraId;
    public static boolean autoAudio;
    public static int mode;
    public static CallTimer timer;
    public static boolean proximityEnabled;
    public static boolean ratingRequired;
    public static boolean pipMode;
    public static boolean ringerOn;
    public static VideoPreviewState cameraState;
    public static int orientation;
    /** Server call id sent when a call has none of its own. */
    public static final String DEFAULT_SERVER_ID = "-1";
    public static String displayName = "";
    public static String friendId = "";
    public static String callId;
    /** Whether the call is a group call; this version makes one-to-one calls only, so it stays false. */
    public static boolean isGroupCall;
    /** The call's local record id; -1 looks it up by the call id. */
    public static int callUId = -1;
    public static String currentCallId = "";
    public static String remoteServerId;
    public static int callPhase;
    public static int pendingAction;
    public static int requestId;
    public static int callerFeatureType;
    public static int networkType;
    public static int remoteVideoState;
    public static boolean inCall;

    static {
        CallState.videoEnabled = false;
        CallState.speakerDefault = false;
        CallState.userId = "";
        CallState.ringing = true;
        CallState.connected = false;
        CallState.phoneNumber = "";
        CallState.reconnecting = false;
        CallState.muted = false;
        // Copies muted, which is false at this point.
        CallState.recording = CallState.muted;
        CallState.screenOn = false;
        CallState.cameraState = VideoPreviewState.OPEN;
        CallState.autoAudio = true;
        CallState.proximityEnabled = false;
        CallState.pendingSwitch = VideoSwitchState.NONE;
        CallState.videoState = VideoSwitchState.NONE;
        CallState.ratingRequired = false;
        CallState.pipMode = false;
        CallState.ringerOn = true;
        CallState.cameraId = 1;
        CallState.counter1 = 0;
        CallState.counter2 = 0;
        CallState.counter3 = 0;
        CallState.counter4 = 0;
        CallState.counter5 = 0;
        CallState.counter6 = 0;
        CallState.counter7 = 0;
        CallState.orientation = 1;
    }
}
