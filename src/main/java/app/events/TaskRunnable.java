/*
 * One Runnable class serves many deferred actions. The kind given at construction selects a
 * branch, and that branch casts target to the type it expects, so a kind paired with the wrong
 * target fails with ClassCastException. Branches cover user-info requests, a feedback notice,
 * service and timer upkeep, Bluetooth SCO checks, sound preview, tab navigation, call stats, frame
 * capture, disconnect handling and the location button. The CallTimer branch reposts itself on a
 * Handler, and the call-session branch posts a CallTask on its session's Handler.
 */
package app.events;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.View;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.notification.NotificationSoundService;
import com.chat.android.service.CallService;
import com.chat.android.tabPages.NewCallActivity;
import com.chat.android.tabPages.NewConversationActivity;
import com.chat.android.tabPages.SendFeedbackActivity;
import com.chat.android.util.AppUtil;
import com.chat.android.util.ForegroundNotificationHelper;
import com.chat.android.webrtc.view.CallScreen;

import app.feedback.FeedbackCallback;

import app.alrinix.ActionHandler;

import dialogs.DialogUtils;

import app.call3.CallState;
import app.call3.CallTimer;

import app.fetch.BaseCancelable;

import app.feedback.FeedbackPopup;

import location.LocationActivity;

import app.call4.BluetoothProfileListener;
import app.call4.BluetoothScoManager;
import app.call4.CallManager;
import app.call4.CallTask;
import app.call4.PeerConnectionManager;

import org.webrtc.PeerConnection;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.VideoFrame;

import app.call6.MediaHelper;

import app.tabs.adapters.RadioViewHolder;

import app.chatui.CallTabFragment;
import app.chatui.ChatTabFragment;

import app.ui.toast.ToastDuration;

import app.ddp.RequestState;

import app.connection.ConnectionMonitor;

import tasks.BackgroundTasks;

import java.util.List;
import java.util.Timer;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run and so fixes the type that target must have.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaHelper mediaHelper = (MediaHelper) this.target;
                mediaHelper.requestUserInfo("messages");
                mediaHelper.requestUserInfo("groupMessage");
                mediaHelper.requestUserInfo("sentMessages");
                mediaHelper.requestUserInfo("seenMessages");
                mediaHelper.requestUserInfo("signaling");
                return;
            case 1:
                FeedbackCallback feedbackCallback = (FeedbackCallback) this.target;
                // The notice asks for feedback, and its OK button runs ActionHandler kind 15 with
                // the callback.
                BackgroundTasks.showNotice(MyApplication.getAppContext(), R.string.sendYourFeedback, new ActionHandler(feedbackCallback, 15), R.string.ok, R.drawable.ic_baseline_check_24);
                return;
            case 2:
                BaseCancelable baseCancelable = (BaseCancelable) this.target;
                synchronized (baseCancelable) {
                    if (!baseCancelable.canceled) {
                        throw null;
                    }
                }
                return;
            // stopForeground(true) also removes the service's foreground notification.
            case 3:
                ((CallService) this.target).stopForeground(true);
                return;
            case 4:
                FeedbackPopup feedbackPopup = ((SendFeedbackActivity) this.target).feedbackPopup;
                // The popup is shown only when it is not already showing and its anchor is
                // attached to a window; showAtLocation needs an attached anchor, so with no window
                // token nothing happens.
                if (!feedbackPopup.isShowing()) {
                    View content = feedbackPopup.anchorView;
                    if (content.getWindowToken() != null) {
                        feedbackPopup.setBackgroundDrawable(new ColorDrawable(0));
                        feedbackPopup.showAtLocation(content, 0, 0, 0);
                        return;
                    }
                    return;
                }
                return;
            case 5:
                String str = ((RadioViewHolder) this.target).adapter.selectedValue;
                // Sound is only previewed when CallService.currentState is 10; in any other state a toast
                // is shown instead.
                if (CallService.currentState != 10) {
                    DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getAppContext().getString(R.string.canNotPlaySoundDuringCall), ToastDuration.Long);
                } else {
                    if (str.contains("special_sound_")) {
                        StringBuilder stringBuilder = new StringBuilder("android.resource://");
                        stringBuilder.append(AppUtil.getAppPackage());
                        stringBuilder.append("/");
                        int lastIndexOf = str.lastIndexOf(47) + 1;
                        // lastIndexOf('/') gives -1 when there is no slash, making the index 0, so
                        // the whole name is kept.
                        if (lastIndexOf > 0) {
                            str = str.substring(lastIndexOf);
                        }
                        str = Uri.parse(stringBuilder.append(MyApplication.getAppContext().getResources().getIdentifier(str, "raw", AppUtil.getAppPackage())).toString()).toString();
                    }
                    // The resulting URI goes to NotificationSoundService as the soundUri extra
                    // with action start_playback.
                    Intent intent = new Intent(MyApplication.getAppContext(), NotificationSoundService.class);
                    intent.setAction("start_playback");
                    intent.putExtra("soundUri", str);
                    MyApplication.getAppContext().startService(intent);
                }
                return;
            case 6:
                CallTabFragment callTabFragment = (CallTabFragment) this.target;
                callTabFragment.startActivity(new Intent(MyApplication.getAppContext(), NewCallActivity.class));
                return;
            case 7:
                ChatTabFragment chatTabFragment = (ChatTabFragment) this.target;
                try {
                    chatTabFragment.startActivity(new Intent(MyApplication.getAppContext(), NewConversationActivity.class));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 8:
                ForegroundNotificationHelper.refresh((ForegroundNotificationHelper) this.target);
                return;
            // quitSafely lets messages that are already due finish before the looper stops.
            case 9:
                ((HandlerThread) this.target).quitSafely();
                return;
            case 10:
                // CallTimer tick: while running, it sets the start time on the first tick and
                // reposts itself every 1000 ms. Once running is false, it removes pending ticks
                // and stops.
                CallTimer callTimer = (CallTimer) this.target;
                boolean running = CallTimer.running;
                TaskRunnable taskRunnable = callTimer.tickRunnable;
                Handler handler = CallTimer.handler;
                if (!running) {
                    handler.removeCallbacks(taskRunnable);
                    return;
                }
                // A baseTime of 0 means no start time is set yet. elapsedRealtime keeps counting
                // through deep sleep and ignores wall-clock changes.
                if (CallTimer.baseTime == 0) {
                    CallTimer.baseTime = SystemClock.elapsedRealtime();
                    CallTimer.running = true;
                }
                handler.postDelayed(taskRunnable, 1000);
                return;
            case 11:
                BluetoothScoManager bluetoothScoManager = (BluetoothScoManager) this.target;
                // Does nothing when scoState is 1, when there is no headset, or when scoState is
                // any value other than 5.
                int scoState = bluetoothScoManager.scoState;
                if (scoState == 1) {
                    return;
                }
                BluetoothHeadset bluetoothHeadset = bluetoothScoManager.headset;
                if (bluetoothHeadset == null || scoState != 5) {
                    return;
                }
                // Only the first connected device is checked. If its audio link is up, scoState
                // becomes 6; with no device, or no audio link, SCO is stopped. Either way the call
                // manager then refreshes the audio route.
                List<BluetoothDevice> connectedDevices = bluetoothHeadset.getConnectedDevices();
                if (connectedDevices == null || connectedDevices.isEmpty()) {
                    bluetoothScoManager.stopSco();
                } else {
                    BluetoothDevice bluetoothDevice = connectedDevices.get(0);
                    if (bluetoothScoManager.headset.isAudioConnected(bluetoothDevice)) {
                        bluetoothScoManager.scoState = 6;
                    } else {
                        bluetoothScoManager.stopSco();
                    }
                }
                bluetoothScoManager.callManager.refreshRoute();
                return;
            case 12:
                BluetoothScoManager ownerScoManager = ((BluetoothProfileListener) this.target).owner;
                // Unless scoState is 1, the headset is dropped: SCO is stopped, the proxy is
                // cleared, scoState is set to 2 and the route is refreshed.
                if (ownerScoManager.scoState != 1) {
                    ownerScoManager.stopSco();
                    ownerScoManager.headset = null;
                    ownerScoManager.scoState = 2;
                    ownerScoManager.callManager.refreshRoute();
                    return;
                }
                return;
            case 13:
                RequestState callSession = (RequestState) this.target;
                CallManager callManager = ((CallService) callSession.service).callManager;
                // Creates the CallTimer on first use. If elapsed time is positive, a CallTask for
                // the current display name is posted after 1000 ms. Otherwise the service is set
                // to state 4 and the call ends.
                if (callManager.state == null) {
                    callManager.state = new CallTimer();
                }
                if (CallTimer.getElapsedTime() > 0) {
                    String displayName = CallState.displayName;
                    ((Handler) callSession.handler).postDelayed(new CallTask(callSession, displayName, 1), 1000L);
                    return;
                }
                ((CallService) callSession.service).setState(4);
                ((CallService) callSession.service).endCall();
                return;
            case 14:
                RTCStatsCollectorCallback statsCallback = (RTCStatsCollectorCallback) this.target;
                PeerConnectionManager peerConnectionManager = CallManager.currentCall;
                if (peerConnectionManager != null) {
                    PeerConnection peerConnection = peerConnectionManager.peerConnection;
                    // Stats are requested only while a peer connection exists and
                    // CallService.currentState is 8.
                    if (peerConnection != null && CallService.currentState == 8) {
                        peerConnection.getStats(statsCallback);
                    }
                }
                if (CallState.speakerDefault) {
                    System.currentTimeMillis();
                    Timer timer = CallScreen.callTimer;
                    return;
                }
                return;
            case 15:
                VideoFrame videoFrame = (VideoFrame) this.target;
                System.currentTimeMillis();
                // Only the latest frame is kept, in a static field on CallScreen that each new
                // frame overwrites.
                CallScreen.lastFrame = videoFrame;
                return;
            case 16:
                throw new UnsupportedOperationException("Firebase transport internals: kind 16");
            case 17:
                throw new UnsupportedOperationException("library precondition internals: kind 17");
            case 18:
                throw new UnsupportedOperationException("ExoPlayer analytics internals: kind 18");
            case 19:
                throw new UnsupportedOperationException("ExoPlayer DRM internals: kind 19");
            case 20:
                throw new UnsupportedOperationException("ExoPlayer DRM internals: kind 20");
            case 21:
                throw new UnsupportedOperationException("ExoPlayer codec internals: kind 21");
            case 22:
                throw new UnsupportedOperationException("ExoPlayer UI internals: kind 22");
            case 23:
                throw new UnsupportedOperationException("view animation internals: kind 23");
            case 24:
                throw new UnsupportedOperationException("ExoPlayer spherical view internals: kind 24");
            case 25:
                ConnectionMonitor connectionMonitor = (ConnectionMonitor) this.target;
                connectionMonitor.handleDisconnect();
                return;
            case 26:
                throw new UnsupportedOperationException("Firebase messaging internals: kind 26");
            case 27:
                throw new UnsupportedOperationException("Firebase messaging internals: kind 27");
            case 28:
                throw new UnsupportedOperationException("EasyPermissions settings dialog internals: kind 28");
            default:
                LocationActivity locationActivity = (LocationActivity) this.target;
                // Kinds not handled above land here. Without a current location the location
                // finder is started; otherwise the my-location button action runs.
                if (locationActivity.currentLocation == null) {
                    locationActivity.startLocationFinder();
                    return;
                } else {
                    locationActivity.clickMyLocationButton();
                    return;
                }
        }
    }
}
