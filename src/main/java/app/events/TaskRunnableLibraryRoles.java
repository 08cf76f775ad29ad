package app.events;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;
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
import com.google.android.exoplayer2.ui.DefaultTimeBar;

import app.feedback.FeedbackCallback;

import app.alrinix.ActionHandler;

import media.player.SurfaceListener;

import dialogs.DialogUtils;

import media.analytics.AnalyticsEventCallback;
import media.analytics.PlaybackAnalytics;
import media.analytics.PlaybackEventTime;

import app.call3.CallState;
import app.call3.CallTimer;

import app.fetch.BaseCancelable;

import app.feedback.FeedbackPopup;

import media.drm.handler.DrmSessionApi;
import media.drm.handler.SessionReference;

import media.codec.CodecCallback;

import media.spherical.SurfaceRenderView;

import location.LocationActivity;

import app.call4.BluetoothProfileListener;
import app.call4.BluetoothScoManager;
import app.call4.CallManager;
import app.call4.CallTask;
import app.call4.PeerConnectionManager;

import app.permissions.SettingsPrompt;
import app.permissions.SettingsPromptButtonListener;
import app.permissions.SettingsPromptDismissListener;

import app.location.LocationExpiryFragment;

import org.webrtc.PeerConnection;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.VideoFrame;

import app.call6.MediaHelper;

import app.receiver.PreferencesQueue;
import app.receiver.ServiceRequest;

import app.widget.AnimatedView;

import app.tabs.adapters.RadioViewHolder;

import app.chatui.CallTabFragment;
import app.chatui.ChatTabFragment;

import app.ui.toast.ToastDuration;

import app.ddp.RequestState;

import app.repository.Repository;
import app.db.DbHelper;
import app.helpers.DispatchTask;
import app.helpers.ScreenUtils;

import app.common.Checks;

import app.connection.ConnectionMonitor;

import tasks.BackgroundTasks;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Out of the build: the library roles that R8 merged into TaskRunnable (kind 16 Firebase transport,
 * 17 a precondition, 18-22 and 24 ExoPlayer analytics, DRM, codec, time bar and spherical view, 23 a
 * library view animation, 26-27 Firebase messaging, 28 the EasyPermissions settings dialog). No
 * app code builds these kinds (kind 19 only the ExoPlayer DRM copy SessionReleaser), and their
 * types are library internals; TaskRunnable throws for them. Kept aside, not deleted.
 */
public final class TaskRunnableLibraryRoles implements Runnable {
    public final int kind;
    public final Object target;


    public TaskRunnableLibraryRoles(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 16:
                Repository repository = (Repository) this.target;
                // The DispatchTask of kind 4 runs through the repository's DbHelper, not on this
                // thread.
                DispatchTask dispatchTask = new DispatchTask(repository, 4);
                ((DbHelper) repository.dbHelper).execute(dispatchTask);
                return;
            case 17:
                Checks.verify(this.target);
                throw null;
            case 18:
                PlaybackAnalytics playbackAnalytics = (PlaybackAnalytics) this.target;
                PlaybackEventTime eventTime = playbackAnalytics.currentEventTime();
                // The event is sent before the listeners are released, so they still receive it.
                playbackAnalytics.sendEvent(eventTime, 1028, new AnalyticsEventCallback(eventTime, 2));
                playbackAnalytics.listeners.release();
                return;
            case 19:
                SessionReference sessionReference = (SessionReference) this.target;
                // The released flag makes this run at most once. Later runs do nothing.
                if (!sessionReference.released) {
                    DrmSessionApi drmSessionApi = sessionReference.session;
                    if (drmSessionApi != null) {
                        // The DRM listener is removed before the reference leaves the manager's
                        // session list.
                        drmSessionApi.removeListener(sessionReference.callback);
                    }
                    sessionReference.manager.sessions.remove(sessionReference);
                    sessionReference.released = true;
                    return;
                }
                return;
            case 20:
                ((com.google.android.exoplayer2.drm.a_2) this.target).d(null);
                return;
            case 21:
                CodecCallback codecCallback = (CodecCallback) this.target;
                Object lock = codecCallback.lock;
                synchronized (lock) {
                    // After shutDown nothing changes. Each run consumes one pending flush, and the
                    // flush happens only when the count reaches exactly 0.
                    if (!codecCallback.shutDown) {
                        long pending = codecCallback.pendingFlushCount - 1;
                        codecCallback.pendingFlushCount = pending;
                        if (pending <= 0) {
                            // A count below zero is recorded as an IllegalStateException in
                            // pendingException and no flush runs.
                            if (pending < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                synchronized (codecCallback.lock) {
                                    codecCallback.pendingException = illegalStateException;
                                }
                                break;
                            } else {
                                codecCallback.flush();
                            }
                        }
                    }
                    return;
                }
            case 22:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) this.target;
                defaultTimeBar.d(false);
                return;
            case 23:
                AnimatedView animatedView = (AnimatedView) this.target;
                animatedView.refresh();
                return;
            case 24:
                SurfaceRenderView surfaceRenderView = (SurfaceRenderView) this.target;
                Surface surface = surfaceRenderView.surface;
                // Players are detached from the surface before the texture and surface are
                // released, so none renders into a released surface.
                if (surface != null) {
                    for (SurfaceListener surfaceListener : (CopyOnWriteArrayList<SurfaceListener>) surfaceRenderView.listeners) {
                        surfaceListener.player.setVideoSurface(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceRenderView.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                // Both fields are cleared, so a second run releases nothing.
                surfaceRenderView.surfaceTexture = null;
                surfaceRenderView.surface = null;
                return;
            case 26:
                PreferencesQueue preferencesQueue = (PreferencesQueue) this.target;
                // Runs under the queue's own lock, so the snapshot cannot change while it is
                // written.
                synchronized (preferencesQueue.queue) {
                    SharedPreferences.Editor editor = preferencesQueue.preferences.edit();
                    String queueName = preferencesQueue.queueName;
                    // Every item is followed by the separator, the last one too. With items "a",
                    // "b" and ";" the stored value is "a;b;"; an empty queue stores "".
                    StringBuilder serialized = new StringBuilder();
                    for (String item : (ArrayDeque<String>) preferencesQueue.queue) {
                        serialized.append(item);
                        serialized.append(preferencesQueue.separator);
                    }
                    // commit() writes synchronously on this thread, unlike apply().
                    editor.putString(queueName, serialized.toString()).commit();
                }
                return;
            case 27:
                ServiceRequest serviceRequest = (ServiceRequest) this.target;
                serviceRequest.intent.getAction();
                // The request is completed with a null result.
                serviceRequest.completion.complete(null);
                return;
            case 28:
                SettingsPrompt settingsPrompt = (SettingsPrompt) this.target;
                LocationExpiryFragment locationExpiryFragment = settingsPrompt.fragment;
                // The dialog is made cancelable and sized to 75% of the screen width with
                // wrap-content height (-2). For example, 1080 px gives 810 px.
                BackgroundTasks.createDialogBuilder(locationExpiryFragment.A(), settingsPrompt.title, settingsPrompt.message).a(true)
                        .setPositiveButton(R.string.settings, new SettingsPromptButtonListener(settingsPrompt, 0))
                        .setNegativeButton(android.R.string.cancel, new SettingsPromptButtonListener(settingsPrompt, 1))
                        .f(new SettingsPromptDismissListener(settingsPrompt)).i()
                        .getWindow().setLayout((int) (ScreenUtils.getScreenWidth(locationExpiryFragment.A()) * 0.75d), -2);
                return;
        }
    }
}
