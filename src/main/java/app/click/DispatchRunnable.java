/*
 * Packs a numeric kind with a target object and a payload object, so that one Runnable class can
 * carry many different deferred actions. run switches on the kind, casts target and payload to the
 * classes that kind expects, and performs the action. The handled kinds include running a serial
 * executor's next command, routing a chat message to a type handler, waiting on or draining a job
 * engine, and storing a number before requesting a verification SMS. Others relay WebRTC ICE
 * candidates and connection states into the call service, update an observable value atomically,
 * start or stop the call chronometer, and adopt a Bluetooth headset profile. The fields are final
 * and set only in the constructors, so each instance performs one fixed action; a mismatched
 * target or payload surfaces as a ClassCastException only when it runs.
 */
package app.click;

import android.app.Activity;
import android.app.job.JobParameters;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;


import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.membership.sms.SmsVerification;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.service.CallService;
import com.chat.android.service.MeteorConnectorJobService;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.Chronometer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import app.chat.conversation.MessageSender;
import app.chat.map.GlideModuleBase;
import app.call3.CallState;
import app.call6.CallManager;
import app.call3.CallTimer;
import app.chat.sync.CallTaskManager;
import app.chat.sync.GroupTask;
import app.executor.FifthTaskQueue;
import app.executor.SerialExecutor;
import app.chat.model.ContactProfile;
import app.call4.BluetoothProfileListener;
import app.call4.BluetoothScoManager;
import app.dialog.DialogHolder;
import app.results.ResultListener;
import app.rx.ObservableViewModel;
import app.sms.SmsRequests;
import app.ui.click.ButtonListener;
import core.ResultMapper;
import mediasupport.MediaSupportChecker;
import tasks.BackgroundTasks;
import app.filter.ItemFilter;
import app.attachment3.MessageHandler;
import logging.AppLog;
import app.call4.PeerConnectionManager;
import app.call4.ReceiverRegistry;
import app.message.model.MessageModel;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import background.TaskCallback;
import core.ResultMapper;
import attachment.AttachmentType;
import app.ddp.RequestState;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.callback.ErrorToastCallback;
import app.rx.ObservableViewModel;
import job.JobManager;
import job.JobStore;
import app.events.TaskRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run; any value without its own case, such as 3 or anything above 28,
     * falls into the default Bluetooth branch.
     */
    public final int type;
    /**
     * Object the action runs against; which class it must be depends on type.
     */
    public final Object target;
    /**
     * Argument of the action, such as the command to execute, the message, the ICE candidate or
     * the phone number; its class also depends on type.
     */
    public final Object payload;

    /**
     * General constructor: the caller must pair type with a target and payload of the classes that
     * case casts to, since nothing is checked until run.
     */
    public DispatchRunnable(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    // Visits each registered observer while holding the observer map lock.
    private final void notifyObservers() {
        throw new UnsupportedOperationException("kind 6: Room InvalidationTracker internal");
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch(this.type) {
            case 0:
                // Kind 0 runs one command handed over by a SerialExecutor.
                SerialExecutor scopedTask = (SerialExecutor) this.target;
                Runnable command = (Runnable) this.payload;
                // getClass on the executor acts only as a null check: a null target throws
                // NullPointerException before the command runs.
                scopedTask.getClass();
                try {
                    command.run();
                    return;
                } finally {
                    // scheduleNext sits in finally, so the executor is told to move on whether the
                    // command returns or throws; an exception from the command still propagates
                    // after scheduleNext runs.
                    scopedTask.scheduleNext();
                }
            case 1:
                ((GlideModuleBase) this.target).onFontRetrieved((Typeface) this.payload);
                return;
            case 2:
                throw new UnsupportedOperationException("kind 2: AndroidX Fragment transition internal");
            case 4:
                throw new UnsupportedOperationException("kind 4: AndroidX Fragment StrictMode internal");
            case 5:
                throw new UnsupportedOperationException("kind 5: AndroidX ProfileInstaller internal");
            case 6:
                notifyObservers();
                return;
            case 7:
                // Kind 7 is the same run-then-scheduleNext sequence as kind 0, built by the
                // two-argument constructor; the Kotlin checks reject a null command or executor
                // with an exception naming the parameter.
                Runnable command2 = (Runnable) this.payload;
                SerialExecutor scopedTask2 = (SerialExecutor) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(command2, "$command");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(scopedTask2, "this$0");
                try {
                    command2.run();
                    return;
                } finally {
                    scopedTask2.scheduleNext();
                }
            case 8:
                throw new UnsupportedOperationException("kind 8: WorkManager WorkerWrapper internal");
            case 9:
                throw new UnsupportedOperationException("kind 9: WorkManager ConstraintTracker internal");
            case 10:
                throw new UnsupportedOperationException("kind 10: WorkManager foreground-info internal");
            case 11:
                throw new UnsupportedOperationException("kind 11: WorkManager ConstraintTrackingWorker internal");
            case 12:
                throw new UnsupportedOperationException("kind 12: library internal view-list callback (bd.m_2)");
            case 13:
                // Kind 13 shows a cancelable alert on the holder's activity, with the payload as
                // its message, an empty title, an OK button and the platform alert icon.
                DialogHolder dialogHost = (DialogHolder) this.target;
                String message = (String) this.payload;
                dialogHost.getClass();
                try {
                    // Any exception while building or showing the dialog is logged and swallowed,
                    // so this kind never throws to its caller.
                    DialogBuilder builder = DialogHolder.buildAlert(0, (Activity) dialogHost.activity, "", message);
                    builder.params.cancelable = true;
                    builder.setPositiveButton(((Activity) dialogHost.activity).getString(R.string.ok), new ButtonListener(5));
                    builder.params.iconId = android.R.drawable.ic_dialog_alert;
                    AlertDialogHandle dialog = builder.create();
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog.show();
                    return;
                } catch (Exception e) {
                    AppLog.log(e, " alert error 1 ");
                    return;
                }
            case 14:
                // Kind 14: the target is a URL and the payload is the activity; the dialog's
                // update button starts an ACTION_VIEW intent for that URL.
                String url = (String) this.target;
                Activity activityContext = (Activity) this.payload;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                // The dialog is not cancelable, so back presses and outside touches don't close
                // it; its window is set to 70% of the screen width with wrap-content height (-2),
                // e.g. a 1080 px wide screen gives 756 px.
                BackgroundTasks.createDialog(activityContext, activityContext.getString(R.string.sslUpdate), R.drawable.ic_dialog_update).setCancelable(false).setPositiveButton(R.string.dialog_new_feature_button_update, (dialogInterface, which) -> activityContext.startActivity(intent)).show().getWindow().setLayout((int) (MediaSupportChecker.getScreenWidth(activityContext) * 0.7d), -2);
                return;
            case 15:
            case 16:
                throw new UnsupportedOperationException("kinds 15, 16: another version's attachment queue (DispatchRunnableOtherRoles)");
            case 17:
                // Kind 17 routes a message to the handler registered for its attachment type,
                // choosing the map by who sent it.
                MessageSender messageSender = (MessageSender) this.target;
                MessageModel item = (MessageModel) this.payload;
                messageSender.getClass();
                AttachmentType routeKey = item.getMessageType();
                // A received message (not the user's own) takes the secondary map. Every type must
                // have a handler in that map, or process is called on null and throws
                // NullPointerException.
                if (!item.senderIsMe) {
                    MessageHandler secondaryHandler = (MessageHandler) ((Map) messageSender.secondaryHandlers).get(routeKey);
                    secondaryHandler.process(item, messageSender);
                    return;
                }
                // Messages sent by the user use the primary map, under the same rule: a missing
                // handler for the type makes process throw NullPointerException.
                MessageHandler primaryHandler = (MessageHandler) ((Map) messageSender.primaryHandlers).get(routeKey);
                primaryHandler.process(item, messageSender);
                return;
            case 18:
                // Kind 18 hands a fresh latch to a task on the engine's executor and waits for it
                // while holding the job store's monitor, then releases the caller's latch.
                JobManager syncEngine = (JobManager) this.target;
                CountDownLatch doneLatch = (CountDownLatch) this.payload;
                JobStore syncQueue = syncEngine.jobStore;
                // Holding the store's monitor during the wait keeps any other code that
                // synchronizes on the same store blocked until the await returns.
                synchronized (syncQueue) {
                    CountDownLatch drainLatch = new CountDownLatch(1);
                    ((Executor) syncEngine.config.executor).execute(new androidx.activity.TargetActionRunnable(drainLatch, 25));
                    try {
                        // An interrupt ends the wait early and is swallowed; the thrown
                        // InterruptedException has already cleared the thread's interrupt flag,
                        // and the caller's latch is still released.
                        drainLatch.await();
                    } catch (InterruptedException unused) {
                    }
                }
                // Counting down after the synchronized block means the waiting caller proceeds
                // only once the store's monitor has been released.
                doneLatch.countDown();
                return;
            case 19:
                JobManager syncEngine2 = (JobManager) this.target;
                Runnable runnable = (Runnable) this.payload;
                // Blocks until the engine is marked ready.
                if (!syncEngine2.started) {
                    synchronized (syncEngine2) {
                        // The loop rechecks started after every wake-up, so a spurious wake-up
                        // doesn't let the runnable through; wait(0) has no timeout, so some other
                        // code must call notify or notifyAll on the engine after setting started,
                        // or this thread waits forever.
                        while (!syncEngine2.started) {
                            Handler mainHandler = AppUtil.mainHandler;
                            try {
                                syncEngine2.wait(0L);
                            } catch (InterruptedException e2) {
                                // An interrupt becomes an AssertionError, an Error that ordinary
                                // catch blocks for Exception don't catch.
                                throw new AssertionError(e2);
                            }
                        }
                    }
                }
                // The runnable runs on the thread that ran this dispatch, not on the engine's
                // executor.
                runnable.run();
                return;
            case 20:
                throw new UnsupportedOperationException("kind 20: another version's job engine (DispatchRunnableOtherRoles)");
            case 21:
                // Kind 21 writes the entered number onto a ContactProfile inside a transaction
                // opened on the verification object's Realm, then requests the verification SMS.
                SmsVerification smsVerification = (SmsVerification) this.target;
                String number = (String) this.payload;
                int attemptsValue = SmsVerification.DEFAULT_VALUE;
                smsVerification.getClass();
                io.realm.n0_2 realm2 = smsVerification.getRealm();
                realm2.beginTransaction();
                ContactProfile profile = (ContactProfile) realm2.n0(ContactProfile.class).n();
                // When the lookup gives null, another ContactProfile is obtained from the same
                // Realm inside the open transaction, so setPhoneNumber always has an object to
                // write to.
                if (profile == null) {
                    profile = (ContactProfile) realm2.h0(ContactProfile.class);
                }
                profile.setPhoneNumber(number);
                realm2.I();
                // The SMS request is made only after the transaction code has run; the
                // verification object also fills the last two arguments.
                SmsRequests.sendVerificationSms(smsVerification, number, smsVerification.phoneNumber, smsVerification.countryCode, smsVerification, smsVerification);
                return;
            case 22:
                // Kind 22 forwards the payload exception to the listener's onError on whichever
                // thread runs this dispatch.
                ResultListener callback = (ResultListener) this.target;
                Exception exc = (Exception) this.payload;
                callback.onError(exc);
                return;
            case 23:
                CallService callService = (CallService) this.target;
                IceCandidate iceCandidate = (IceCandidate) this.payload;
                Object lock = CallService.lock;
                callService.getClass();
                // Kind 23 turns a local ICE candidate into JSON with the keys sdpMLineIndex,
                // sdpMid and sdp; a null line index is written as JSON null rather than left out.
                JsonObject candidateJson = new JsonObject();
                Integer num = iceCandidate.sdpMLineIndex;
                JsonElement lineIndex = num == null ? JsonNull.INSTANCE : new JsonPrimitive(num);
                candidateJson.add("sdpMLineIndex", lineIndex);
                candidateJson.addProperty("sdpMid", iceCandidate.sdpMid);
                candidateJson.addProperty("sdp", iceCandidate.sdp);
                // Group calls send the candidate only in call state 11, and one-to-one calls only
                // in state 7; in any other state the JSON, without a callId, is added to
                // pendingCandidates instead of being sent.
                if (CallState.isGroupCall) {
                    if (CallService.currentState == 11) {
                        // callId is added only to candidates sent now, and the id also goes as a
                        // separate argument to sendIceInfo with the current friend id and a first
                        // argument of -1.
                        candidateJson.addProperty("callId", CallState.callId);
                        CallManager.sendIceInfo("-1", CallState.friendId, candidateJson.toString(), CallState.callId);
                        return;
                    } else {
                        callService.pendingCandidates.add(candidateJson);
                        return;
                    }
                }
                if (CallService.currentState != 7) {
                    callService.pendingCandidates.add(candidateJson);
                    return;
                } else {
                    candidateJson.addProperty("callId", CallState.callId);
                    CallManager.sendIceInfo("-1", CallState.friendId, candidateJson.toString(), CallState.callId);
                    return;
                }
            case 24:
                // Kind 24 reacts to an ICE connection-state change only while the service reports
                // itself active.
                CallService callService2 = (CallService) this.target;
                PeerConnection.IceConnectionState iceConnectionState = (PeerConnection.IceConnectionState) this.payload;
                Object lock2 = CallService.lock;
                if (callService2.isActive()) {
                    // CONNECTED or COMPLETED moves the call into state 8 only when it is not
                    // already 8 and the timer has not started; otherwise control drops to the
                    // check below, which returns for these states.
                    if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED || iceConnectionState == PeerConnection.IceConnectionState.COMPLETED) {
                        if (CallService.currentState != 8) {
                            if (CallState.timer == null) {
                                CallState.timer = new CallTimer();
                            }
                            CallState.timer.getClass();
                            // Elapsed time is 0 while baseTime is unset; e.g. baseTime 5000 and
                            // elapsedRealtime 8000 give 3000 ms, which skips the connect path.
                            long elapsed = CallTimer.baseTime != 0 ? SystemClock.elapsedRealtime() - CallTimer.baseTime : 0L;
                            if (elapsed == 0) {
                                Context appContext = MyApplication.getContext();
                                boolean isVideo = CallState.videoEnabled;
                                int requestCode = NetworkUtils.PERMISSION_FLAG;
                                int titleRes = isVideo ? R.string.PermissionVideoCall_Camera_Microphone_Phone : R.string.PermissionAudioCall;
                                int iconRes = isVideo ? R.drawable.ic_baseline_photo_camera_48 : R.drawable.ic_baseline_phone_48;
                                // Without the call permissions for this media type, or when
                                // callGuard refuses the friend, the report is dropped and the call
                                // state stays as it was.
                                if (PermissionChecker.hasPermissions(appContext, NetworkUtils.getCallPermissions(isVideo)) && callService2.callGuard.tryAcquire(CallState.friendId, true)) {
                                    CallService.setState(8);
                                    callService2.setMode(1);
                                    ReceiverRegistry ringtonePlayer = callService2.receiverRegistry;
                                    // Ringing stops, and both the instance receiver and the shared
                                    // receiver are unregistered and nulled, so a later pass finds
                                    // nothing left to unregister.
                                    ringtonePlayer.callConfig.stopRinging();
                                    if (ringtonePlayer.receiver != null) {
                                        com.bumptech.glide.ConnectionAndImageHelpers.unregisterReceiverQuietly(MyApplication.getContext(), ringtonePlayer.receiver);
                                        ringtonePlayer.receiver = null;
                                    }
                                    if (ReceiverRegistry.sharedReceiver != null) {
                                        com.bumptech.glide.ConnectionAndImageHelpers.unregisterReceiverQuietly(MyApplication.getContext(), ReceiverRegistry.sharedReceiver);
                                        ReceiverRegistry.sharedReceiver = null;
                                    }
                                    new CallTimer();
                                    // running is forced to false before the timer start below.
                                    CallTimer.running = false;
                                    callService2.notifyStatus(3, CallState.friendId);
                                    if (CallState.isGroupCall) {
                                        Object[] args = {CallState.callId};
                                        String[] eventNames = DdpClient.SUPPORTED_VERSIONS;
                                        // Group calls also tell the server the connection is up
                                        // through a connectionEstablished call carrying the call
                                        // id.
                                        ClientHolder.client.callWithId("-1", "connectionEstablished", args, new ErrorToastCallback(2));
                                    }
                                    PeerConnectionManager callEntry = app.call4.CallManager.currentCall;
                                    // With no current peer connection entry, a one-to-one call
                                    // sets mode 7 on the service and starts the call to the friend
                                    // through the request state.
                                    if (callEntry == null) {
                                        String peerId = CallState.friendId;
                                        if (CallState.isGroupCall) {
                                            callService2.conference.i();
                                            return;
                                        }
                                        RequestState callSignaling = callService2.requestState;
                                        ((CallService) callSignaling.service).setMode(7);
                                        callSignaling.startCall(peerId, CallState.callId);
                                        return;
                                    }
                                    // An existing entry is marked connected and stored back, and
                                    // the service's timeoutTask is removed from its handler.
                                    callEntry.connected = true;
                                    app.call4.CallManager.currentCall = callEntry;
                                    callService2.handler.removeCallbacks(callService2.timeoutTask);
                                    if (CallState.timer == null) {
                                        CallState.timer = new CallTimer();
                                    }
                                    CallTimer callTimer = CallState.timer;
                                    // With baseTime still 0 this sets it to now and running to
                                    // true, so the branch below posts the first tick one second
                                    // later; if baseTime was already set, running stays false and
                                    // the tick is removed instead.
                                    if (CallTimer.baseTime == 0) {
                                        callTimer.getClass();
                                        if (CallTimer.baseTime == 0) {
                                            CallTimer.baseTime = SystemClock.elapsedRealtime();
                                            CallTimer.running = true;
                                        }
                                        CallTimer.handler.removeCallbacks(callTimer.tickRunnable);
                                    }
                                    if (CallTimer.running) {
                                        if (CallTimer.baseTime == 0) {
                                            CallTimer.baseTime = SystemClock.elapsedRealtime();
                                            CallTimer.running = true;
                                        }
                                        CallTimer.handler.postDelayed(callTimer.tickRunnable, 1000L);
                                        return;
                                    }
                                    CallTimer.handler.removeCallbacks(callTimer.tickRunnable);
                                    return;
                                }
                                return;
                            }
                        }
                    }
                    // Only CLOSED, FAILED or DISCONNECTED go on, and only when isEnded does not
                    // report the current call state as ended.
                    if ((iceConnectionState != PeerConnection.IceConnectionState.CLOSED && iceConnectionState != PeerConnection.IceConnectionState.FAILED && iceConnectionState != PeerConnection.IceConnectionState.DISCONNECTED) || CallService.isEnded(CallService.currentState)) {
                        return;
                    }
                    if (CallState.isGroupCall) {
                        n2.GroupCallConference conference = callService2.conference;
                        String endedPeerId = CallState.friendId;
                        conference.getClass();
                        n2.GroupCallConference.c(endedPeerId);
                    }
                    RequestState callSignaling2 = callService2.requestState;
                    callSignaling2.getClass();
                    // State 19 is set at once, before the posted TaskRunnable of kind 13 runs
                    // later with the request state.
                    CallService.setState(19);
                    AppUtil.post(new TaskRunnable(callSignaling2, 13));
                    return;
                }
                return;
            case 25:
                // Kind 25 finishes a scheduled job; the second argument asks the scheduler to
                // reschedule it, which happens only when the connection check reports not
                // connected.
                MeteorConnectorJobService meteorConnectorJobService = (MeteorConnectorJobService) this.target;
                JobParameters params = (JobParameters) this.payload;
                int jobId = MeteorConnectorJobService.jobId;
                Context context3 = meteorConnectorJobService.getApplicationContext();
                if (MyApplication.getInstance().themeManager.isConnected()) {
                    meteorConnectorJobService.jobFinished(params, false);
                    return;
                } else {
                    meteorConnectorJobService.jobFinished(params, true);
                    return;
                }
            case 26:
                // Kind 26 replaces an observable value by applying the reducer inside a
                // compare-and-set loop.
                ObservableViewModel stateHolder = (ObservableViewModel) this.target;
                ResultMapper reducer = (ResultMapper) this.payload;
                Object current;
                while (true) {
                    synchronized (stateHolder) {
                        current = stateHolder.value;
                    }
                    // The reducer runs without holding the lock, and no lock is held between the read
                    // and the write. The write happens only if the value is still the one read;
                    // otherwise the reducer runs again on the newer value.
                    Object updated = reducer.apply(current);
                    synchronized (stateHolder) {
                        // The comparison is by reference, so a reducer returning the same object
                        // still counts as a write and is published; each retry runs the reducer
                        // again, so it may run several times for one dispatch.
                        if (stateHolder.value == current) {
                            stateHolder.value = updated;
                            // publish runs while the holder's monitor is still held.
                            stateHolder.publish(updated);
                            return;
                        }
                    }
                }
            case 27:
                // Kind 27 attaches the chronometer view and either resumes it or starts it from
                // now.
                CallTimer callTimer2 = (CallTimer) this.target;
                Chronometer chronometer = (Chronometer) this.payload;
                boolean wasRunning = CallTimer.running;
                callTimer2.getClass();
                // Only the first chronometer passed in is kept; later ones are ignored while the
                // static field stays set.
                if (CallTimer.chronometer == null) {
                    CallTimer.chronometer = chronometer;
                }
                View chronometerView = CallTimer.chronometer;
                if (chronometerView != null) {
                    if (!CallState.pipMode) {
                        // Shown only while the call is not minimized.
                        chronometerView.setVisibility(View.VISIBLE);
                    }
                    // When the timer is already running, the view counts from the saved baseTime
                    // instead of restarting at zero.
                    if (CallTimer.running) {
                        CallTimer.chronometer.setBase(CallTimer.baseTime);
                        Chronometer resumedChronometer = CallTimer.chronometer;
                        resumedChronometer.running = true;
                        resumedChronometer.updateRunning();
                        return;
                    }
                    // Otherwise baseTime and the view base are each set from a separate read of
                    // the clock, and running is set last.
                    CallTimer.baseTime = SystemClock.elapsedRealtime();
                    CallTimer.chronometer.setBase(SystemClock.elapsedRealtime());
                    Chronometer startedChronometer = CallTimer.chronometer;
                    startedChronometer.running = true;
                    startedChronometer.updateRunning();
                    CallTimer.running = true;
                    return;
                }
                return;
            case 28:
                // Kind 28 stops the chronometer view, then records the call duration for the
                // payload number.
                CallTimer callTimer3 = (CallTimer) this.target;
                String phoneNumber = (String) this.payload;
                Chronometer chronometer4 = CallTimer.chronometer;
                if (chronometer4 != null) {
                    callTimer3.getClass();
                    chronometer4.running = false;
                    chronometer4.updateRunning();
                }
                callTimer3.getClass();
                long ms = CallTimer.getElapsedTime();
                // A zero or negative elapsed time queues nothing; running is cleared in either
                // case.
                if (ms > 0) {
                    CallTaskManager action = new CallTaskManager(0);
                    // The record is a GroupTask pairing a CallTaskManager of kind 0 with the
                    // number and the duration, enqueued on a new FifthTaskQueue.
                    new FifthTaskQueue().enqueue(new GroupTask(action, phoneNumber, ms));
                }
                CallTimer.running = false;
                return;
            default:
                // Every type without its own case treats target as a Bluetooth profile listener
                // and payload as the headset profile it received.
                BluetoothProfileListener headsetConnection = (BluetoothProfileListener) this.target;
                BluetoothProfile bluetoothProfile = (BluetoothProfile) this.payload;
                BluetoothScoManager audioRouter = headsetConnection.owner;
                // The headset is stored and audio routing refreshed only when the SCO state is not
                // 1; in state 1 the new profile is ignored.
                if (audioRouter.scoState != 1) {
                    audioRouter.headset = (BluetoothHeadset) bluetoothProfile;
                    audioRouter.callManager.refreshRoute();
                    return;
                }
                return;
        }
    }

    /**
     * Builds the kind 7 runnable: run executes the command, then tells the serial executor to
     * schedule its next one.
     */
    public DispatchRunnable(SerialExecutor scopedTask, Runnable runnable) {
        this.type = 7;
        this.payload = runnable;
        this.target = scopedTask;
    }
}
