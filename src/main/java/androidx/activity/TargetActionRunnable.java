/*
 * Runs one of many unrelated UI, media, network and event actions, chosen by a kind number fixed
 * at construction, on a target object handed in untyped. Each branch of run casts that target to
 * the type its kind expects and acts on it. Several branches read or write shared static state:
 * the ping branch uses PingJob.lastPingTime and the ClientHolder.client connection, and the
 * default branch uses the same client. Kinds 1, 2 and 5 to 9 throw instead of running anything.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;


import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.contact.SendingContactInfoActivity;
import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;
import com.chat.android.conversation.attachment.gallery.classes.preview.MediaPreviewActivity;
import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.conversation.view.AudioView;
import com.chat.android.conversation.view.ConversationImageView;
import com.chat.android.conversation.view.VideoView;
import com.chat.android.membership.permissionview.PermissionViewActivity;
import com.chat.android.membership.registration.RegisterActivity;
import com.chat.android.util.view.AnimatingToggle;

import app.adapter.HeaderRealmAdapter;
import app.adapter.RealmBaseAdapter;
import app.chat.AnimatedTextView;
import app.chat.ConversationFragment;
import checks.Preconditions;
import app.click.ClickRouter;
import app.click.TaggedHolder;
import app.connection.ConnectionMonitor;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.chat.ui.DialogTask;
import eventbus.EventBus;
import app.model3.MemberEvent;
import tasks.BackgroundTasks;
import mediasupport.MediaSupportChecker;
import app.mediapreview.BaseMediaPreviewFragment;
import app.mediapreview.ChangeStateFunction;
import app.mediapreview.MediaPreviewFragment;
import app.mediapreview.MediaPreviewImageFragment;
import app.mediapreview.MediaPreviewViewModel;
import types.MessageType;
import app.network.NetworkUtils;
import app.permission.ui.PermissionDialogClickListener;
import app.jobs2.PingJob;
import app.proximity.ProximityPlayer;
import app.scheduler.HandlerScheduler;
import app.logging.AppStartup;
import app.support.CompatUtils;
import ui.net.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * Holds no state beyond its two fields, so each run call repeats the same action on the same
 * target.
 */
public final class TargetActionRunnable implements Runnable {
    /**
     * Selects the branch in run; values 0 to 28 have their own cases, and any other value,
     * negative included, falls to the default branch.
     */
    public final int a;
    /**
     * Target of the action; it is cast per kind, so a target of the wrong type for its kind fails
     * with a ClassCastException when run is called.
     */
    public final Object b;

    /**
     * Takes the target first and the kind second, the reverse of the field order.
     */
    public TargetActionRunnable(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.a) {
            case 0:
                ((ComponentActivity) this.b).invalidateOptionsMenu();
                return;
            case 1:
                // androidx internal lambda that the app never constructs
                throw new UnsupportedOperationException("TargetActionRunnable kind 1");
            case 2:
                // androidx internal lambda that the app never constructs
                throw new UnsupportedOperationException("TargetActionRunnable kind 2");
            case 3:
                // ActivityCompat.recreate's relaunch, through its public API
                if (!((Activity) this.b).isFinishing()) {
                    androidx.core.app.ActivityCompat.recreate((Activity) this.b);
                }
                return;
            case 4: {
                // Sets INVISIBLE rather than GONE, so each view keeps its place in the layout; an
                // empty list does nothing.
                ArrayList<View> arrayList = (ArrayList) this.b;
                for (View view : arrayList) {
                    view.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 5:
                // androidx internal lambda that the app never constructs
                throw new UnsupportedOperationException("TargetActionRunnable kind 5");
            case 6:
                // androidx internal lambda that the app never constructs
                throw new UnsupportedOperationException("TargetActionRunnable kind 6");
            case 7:
                // androidx internal lambda that the app never constructs
                throw new UnsupportedOperationException("TargetActionRunnable kind 7");
            case 8:
                // androidx internal lambda that the app never constructs
                throw new UnsupportedOperationException("TargetActionRunnable kind 8");
            case 9:
                // androidx internal lambda that the app never constructs
                throw new UnsupportedOperationException("TargetActionRunnable kind 9");
            case 10: {
                DialogTask dialogTask = (DialogTask) this.b;
                Activity activity = dialogTask.activity;
                // A missing or finishing activity skips the dialog, so a dialog is never built on
                // an activity that is closing.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // The built dialog is stored back on the task, so the task keeps a reference to
                // the dialog it showed.
                dialogTask.dialog = BackgroundTasks.createDialog(dialogTask.activity, dialogTask.message, dialogTask.ids[0]).a(dialogTask.cancelable).setPositiveButton(dialogTask.resId, dialogTask.listener).setNegativeButton(17039360, null).i();
                // Width is three quarters of the screen width, truncated; on a screen 1080 pixels
                // wide the dialog is 810 pixels wide.
                dialogTask.dialog.getWindow().setLayout((int) (MediaSupportChecker.getScreenWidth(dialogTask.activity) * 0.75d), -2);
                return;
            }
            case 11:
                ((ConversationActivity) this.b).sendButton.setEnabled(true);
                return;
            case 12: {
                AnimatedTextView animatedTextView = (AnimatedTextView) this.b;
                Animation animation = animatedTextView.slideOutAnimation;
                View view = animatedTextView.animatedView;
                ViewUtils.animateVisibility(view, animation, 8);
                return;
            }
            case 13:
                ((SendingContactInfoActivity) this.b).contactNumberList.scrollToPosition(0);
                return;
            case 14: {
                BaseMediaPreviewFragment previewFragment = (MediaPreviewImageFragment) this.b;
                int defaultValue = MediaPreviewImageFragment.DEFAULT_VALUE;
                // The fragment's host is cast to MediaPreviewFragment, so this kind only works
                // while the image fragment sits in that host.
                MediaPreviewViewModel mediaPreviewViewModel = ((MediaPreviewFragment) previewFragment.host).getViewModel();
                ChangeStateFunction changeStateFunction = ChangeStateFunction.SHOW_STATE;
                // Pushes SHOW_STATE straight into the source behind the view model's state
                // subject, so subscribers to that subject get the change.
                mediaPreviewViewModel.stateSubject.source.onNext(changeStateFunction);
                return;
            }
            case 15: {
                okhttp3.Call cancelable = (okhttp3.Call) this.b;
                // A null call is a no-op, so the runnable can be posted before any request exists.
                if (cancelable != null) {
                    cancelable.cancel();
                    return;
                }
                return;
            }
            case 16:
                ((ConversationFragment) this.b).updateDhInfoVisibility();
                return;
            case 17: {
                ClickRouter clickRouter = (ClickRouter) this.b;
                // The audio view arrives wrapped in the click router, unlike kind 18 where it is
                // the target itself.
                AudioView audioView = (AudioView) clickRouter.target;
                Uri audioUri = audioView.conversationItem.attachment.getPreferredUri(MessageType.audio);
                // The URI is stored on the view before the usability check, so it is replaced even
                // when playback is refused.
                audioView.audioUri = audioUri;
                if (CompatUtils.isUsable(audioUri)) {
                    AudioView.startPlayback(audioView);
                    return;
                }
                ConversationItem.showDeletedMediaToast();
                return;
            }
            case 18: {
                ProximityPlayer proximityPlayer = ((AudioView) this.b).player;
                if (proximityPlayer != null) {
                    proximityPlayer.stopPlayback(true);
                    return;
                }
                return;
            }
            case 19: {
                ConversationImageView conversationImageView = (ConversationImageView) this.b;
                Uri imageUri = conversationImageView.conversationItem.attachment.getPreferredUri(MessageType.image);
                if (CompatUtils.isUsable(imageUri)) {
                    // Opening needs all three conditions: the message is outgoing or of type 7,
                    // the retry control is hidden, and auto download is allowed.
                    boolean canOpen = (conversationImageView.message.isSenderIsMe() || conversationImageView.messageType == 7)
                            && conversationImageView.thumbnailView.getTransferControlView().getRetryTransferView().getVisibility() == View.GONE
                            && NetworkUtils.isAutoDownloadAllowed(conversationImageView.getContext(), true, MessageType.image_and_video);
                    // An unclickable item or a failed check leaves the tap with no effect and no
                    // toast; the toast appears only when the URI is unusable.
                    if (conversationImageView.conversationItem.isClickable() && canOpen) {
                        int position = conversationImageView.message.getMessageId();
                        // The message id goes in as the second argument, with false for both
                        // flags, unlike the video branch, which passes true as the third.
                        InitialMediaPreviewModel initialMediaPreviewModel = new InitialMediaPreviewModel(imageUri, position, false, false);
                        conversationImageView.getContext().startActivity(MediaPreviewActivity.createIntent(conversationImageView.getContext(), conversationImageView.imageUrl, initialMediaPreviewModel, conversationImageView.recipient));
                        return;
                    }
                    return;
                }
                ConversationItem.showDeletedMediaToast();
                return;
            }
            case 20: {
                VideoView videoView = (VideoView) this.b;
                Uri videoUri = videoView.conversationItem.attachment.getPreferredUri(MessageType.video);
                // Only a null URI counts as deleted media here, while the image branch uses
                // CompatUtils.isUsable for the same decision.
                if (videoUri == null) {
                    ConversationItem.showDeletedMediaToast();
                    return;
                }
                boolean canPlay = false;
                // All four conditions must hold: the view is playable, the attachment type is 7,
                // the retry control is hidden and auto download is allowed.
                if (videoView.isPlayable && videoView.attachmentType == 7 && videoView.thumbnailView.getTransferControlView().getRetryTransferView().getVisibility() == View.GONE && NetworkUtils.isAutoDownloadAllowed(videoView.getContext(), true, MessageType.image_and_video)) {
                    canPlay = true;
                }
                if (videoView.conversationItem.isClickable() && canPlay) {
                    int messageFlags = videoView.messageFlags;
                    InitialMediaPreviewModel initialMediaPreviewModel = new InitialMediaPreviewModel(videoUri, messageFlags, true, false);
                    // The preview is started from the application context, not from the view's
                    // context as the image branch does.
                    Context appContext = MyApplication.getAppContext();
                    appContext.startActivity(MediaPreviewActivity.createIntent(MyApplication.getAppContext(), videoView.filePath, initialMediaPreviewModel, videoView.recipient));
                    return;
                }
                return;
            }
            case 21:
                ((HeaderRealmAdapter) this.b).notifyDataSetChanged();
                return;
            case 22:
                ((RealmBaseAdapter) this.b).notifyDataSetChanged();
                return;
            case 23: {
                String payload = (String) this.b;
                EventBus eventBus = EventBus.getInstance();
                MemberEvent memberEvent = new MemberEvent();
                memberEvent.talkerId = payload;
                // Type 1 marks what kind of member event this is for its subscribers.
                memberEvent.type = 1;
                eventBus.post(memberEvent);
                return;
            }
            case 24:
                ((HandlerScheduler) this.b).store.requestEnqueue();
                return;
            case 25:
                ((CountDownLatch) this.b).countDown();
                return;
            case 26: {
                PingJob pingJob = (PingJob) this.b;
                AtomicBoolean atomicBoolean = PingJob.paused;
                // When paused, or when ConnectionAndImageHelpers.hasServerSession() is false, the executor stops. lastPingTime is reset
                // to 0 so the first tick after a restart pings at once.
                if (!com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession() || PingJob.paused.get()) {
                    pingJob.executor.shutdownNow();
                    PingJob.lastPingTime = 0L;
                    return;
                }
                DdpClient ddpClient = ClientHolder.client;
                // The client's messageCount serves as the ping state: 3 means skip the ping, and
                // any other value sends one.
                int state = ddpClient.messageCount;
                long currentTimeMillis = System.currentTimeMillis();
                long lastPing = PingJob.lastPingTime;
                // A lastPingTime of zero or below pings at once; otherwise at least 13 seconds
                // must have passed, so an elapsed 12999 ms does nothing.
                if (lastPing <= 0 || currentTimeMillis - lastPing >= 13000) {
                    // In state 3 no ping is sent, and neither the counter nor lastPingTime
                    // changes.
                    if (state == 3) {
                        ConnectionMonitor cache = MyApplication.getInstance().getCache();
                        if (cache.preferences.sharedPreferences.getBoolean("createProfile", false) && com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
                            // retryPending is cleared only when a profile exists and ConnectionAndImageHelpers.hasServerSession() holds
                            // again.
                            cache.retryPending = false;
                            String[] supportedVersions = DdpClient.SUPPORTED_VERSIONS;
                            if (ddpClient.reconnecting) {
                                TaggedHolder.refreshStatus();
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    // The ping goes out as a DDP-style map with a fresh message id.
                    HashMap hashMap = new HashMap();
                    hashMap.put("msg", "ping");
                    hashMap.put("id", DdpClient.generateId());
                    ddpClient.sendMessage(hashMap);
                    // After a ping the state alternates: 1 becomes 3, and any other value, such as
                    // 0, becomes 1. So from 0 the first ping sets 1, and the next due ping sets 3.
                    if (ddpClient.messageCount == 1) {
                        ddpClient.messageCount = 3;
                    } else {
                        ddpClient.messageCount = 1;
                    }
                    // The time is recorded only after a ping was sent, so the 13-second gap counts
                    // from the last real ping.
                    PingJob.lastPingTime = currentTimeMillis;
                    return;
                }
                return;
            }
            case 27: {
                PermissionViewActivity permissionViewActivity = (PermissionViewActivity) this.b;
                int defaultFlag = PermissionViewActivity.DEFAULT_FLAG;
                // Positive and negative buttons share one listener class, told apart by the second
                // argument, 0 or 1.
                Window window = BackgroundTasks.createDialog(permissionViewActivity, permissionViewActivity.getString(R.string.PermissionAppearOnTop), R.drawable.ic_baseline_phone_android_48).a(true).setPositiveButton(R.string.permission_required, new PermissionDialogClickListener(permissionViewActivity, 0)).setNegativeButton(17039360, new PermissionDialogClickListener(permissionViewActivity, 1)).i().getWindow();
                Preconditions.checkNotNull(window);
                // Same sizing as kind 10: three quarters of the screen width, from the permission
                // activity's own screen.
                window.setLayout((int) (MediaSupportChecker.getScreenWidth(permissionViewActivity) * 0.75d), -2);
                return;
            }
            case 28: {
                RegisterActivity registerActivity = (RegisterActivity) this.b;
                View okButton = registerActivity.okButton;
                // Leaves the screen alone when the OK button is missing or already visible, so
                // repeated posts change nothing.
                if (okButton == null || okButton.getVisibility() == View.VISIBLE) {
                    return;
                }
                AnimatingToggle animatingToggle = registerActivity.animatingToggle;
                View next = registerActivity.okButton;
                View current = animatingToggle.current;
                // Swaps the toggle's shown view only when it differs, hiding the old one, showing
                // the OK button and recording it as current.
                if (next != current) {
                    if (current != null) {
                        current.setVisibility(View.GONE);
                    }
                    if (next != null) {
                        next.setVisibility(View.VISIBLE);
                    }
                    animatingToggle.current = next;
                }
                // The tick icon becomes clickable even when the toggle already showed the OK
                // button.
                registerActivity.tickIcon.setClickable(true);
                return;
            }
            default: {
                TaggedHolder taggedHolder = (TaggedHolder) this.b;
                // An active user with the theme manager enabled stops the scheduler at once and
                // skips the reconnect handling.
                if (MyApplication.getInstance().isUserActive()) {
                    String[] versions = DdpClient.SUPPORTED_VERSIONS;
                    if (MyApplication.getInstance().themeManager.isEnabled()) {
                        taggedHolder.stopScheduler();
                        return;
                    }
                }
                String[] supportedVersions = DdpClient.SUPPORTED_VERSIONS;
                DdpClient ddpClient = ClientHolder.client;
                // The holder's flag makes the reconnect handling run once per holder while the
                // client is reconnecting.
                if (ddpClient.reconnecting && !taggedHolder.flag) {
                    taggedHolder.flag = true;
                    if (!MyApplication.getInstance().isUserActive()) {
                        // Subscriptions are cleared only when the user is not active, so an active
                        // user keeps them through the reconnect.
                        ddpClient.subscriptions.clear();
                    }
                    // Clears the shared startup record before TaggedHolder.isReady is called.
                    AppStartup.servicesRunning = null;
                    TaggedHolder.isReady();
                }
                // Every path through the default branch ends by stopping the holder's scheduler.
                taggedHolder.stopScheduler();
                return;
            }
        }
    }
}
