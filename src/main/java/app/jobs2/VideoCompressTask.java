/*
 * Background job that compresses a video attachment and uploads the result. run loads the
 * attachment's VideoMessageModel from Realm, checks permissions and that a preview and trimmed URI
 * exist, registers as a media observer, shows a foreground notification and compresses through
 * PlaybackState. It then stores bytes from the compressed URI, starts the upload and reports
 * success. A failed check or an exception inside the try goes through cancel, which reports
 * failure, closes the notification, unregisters the observer and stops this task's compressor.
 * videoMessage, compressor and compressNotification are static, so every instance shares them.
 */
package app.jobs2;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.RealmProvider;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;
import com.chat.android.conversation.attachment.video.utils.PlaybackState;
import com.chat.android.messageModel.VideoMessageModel;
import com.chat.android.service.ForegroundNotificationService;

import background.TaskCallback;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.ChatQueries;
import app.realm.mapping.GroupActionDispatcher;
import app.notification.ForegroundServiceConnection;
import app.notification.NotificationChannelManager;
import app.media3.MediaTaskObserver;
import app.media3.MediaUtils;
import app.media.MediaStorage;
import video.VideoMetadata;
import app.click.SnackbarBuilder;
import app.click.TaggedHolder;
import app.model2.Message2;
import app.call6.ItemLookup;
import app.message.parse.MessageParsers;
import types.MessageType;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import io.realm.Realm;
import io.realm.RealmQuery;
import job.JobData;
import job.JobParameters;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class VideoCompressTask extends BackgroundTask implements MediaTaskObserver {
    public static PlaybackState compressor = null;
    public static ForegroundServiceConnection compressNotification = null;
    public final String attachmentId;
    /**
     * Static and filled by loadVideoMessage only while it is null, so once it is set, every
     * instance works on this same message.
     */
    public static VideoMessageModel videoMessage;
    /**
     * Per-instance reference, so cancel stops this task's compressor even after the static
     * compressor field has been replaced.
     */
    private PlaybackState taskCompressor;

    public VideoCompressTask(Context context, String str) {
        this(context, createParams(), str);
    }

    public VideoCompressTask(Context context, JobParameters params, String str) {
        super(context, params);
        this.attachmentId = str;
    }

    /**
     * Uses a random UUID id, a 30-second backoff interval and a one-day lifespan. maxAttempts and
     * maxInstances are -1, there is no queue key and no constraints, and memoryOnly is false.
     */
    private static JobParameters createParams() {
        String uuid = UUID.randomUUID().toString();
        long currentTimeMillis = System.currentTimeMillis();
        long millis = TimeUnit.SECONDS.toMillis(30L);
        long lifespan = TimeUnit.DAYS.toMillis(1L);
        JobParameters params = new JobParameters();
        params.id = uuid;
        params.createdAt = currentTimeMillis;
        params.expiresInMillis = lifespan;
        params.maxAttempts = -1;
        params.backoffInterval = millis;
        params.maxInstances = -1;
        params.queueKey = null;
        params.constraints = new LinkedList<>();
        params.memoryOnly = false;
        return params;
    }

    public final void run() {
        // Runs outside the try, so a failure while loading propagates out of run rather than
        // leading to cancel. A null message after loading fails on the next dereference inside the
        // try and does go through cancel.
        loadVideoMessage();
        try {
            Context appContext = MyApplication.getAppContext();
            MessageType video = MessageType.video;
            if(!PermissionChecker.hasPermissions(appContext, NetworkUtils.requiredPermissions(video))) {
                cancel();
                return;
            }
            if (videoMessage.getPreviewUri() != null && videoMessage.trimmedUri != null) {
                // An id listed in MediaUtils.removedPaths stops the task here, and again after
                // compression.
                if (MediaUtils.removedPaths.contains(videoMessage.uniqueId)) {
                    cancel();
                    return;
                }
                VideoMessageModel videoMessageModel = videoMessage;
                Uri previewUri = videoMessageModel.getPreviewUri();
                VideoMessageModel videoMessageModel2 = videoMessage;
                // Replaces videoInfo with a trimmed model built from the preview URI and the
                // message size narrowed to int.
                videoMessageModel.videoInfo = VideoInfoModel.createTrimmed(previewUri, (int) videoMessageModel2.size, videoMessageModel2.videoInfo);
                MediaUtils.observers.add(this);
                showCompressionNotification();
                new AttachmentDataManager().runAttachmentTaskAsync(videoMessage, 10);
                compressor = new PlaybackState();
                taskCompressor = compressor;
                GroupActionDispatcher actionDispatcher = new GroupActionDispatcher(29);
                TaggedHolder queryStatus;
                // When hasRequiredPermissions is true, no compression runs: the compressor is
                // cancelled and a flagged holder makes the next check cancel the task.
                if (GroupActionDispatcher.hasRequiredPermissions()) {
                    compressor.cancel();
                    queryStatus = new TaggedHolder(true, null);
                } else {
                    queryStatus = compressor.compress(videoMessage, new QueryMapper(0), actionDispatcher);
                }
                // Cancels when the result is flagged or has no URI, when the message index is 8,
                // or when the id was listed as removed during compression.
                if (queryStatus.flag || ((Uri) queryStatus.payload) == null || videoMessage.index == 8 || MediaUtils.removedPaths.contains(videoMessage.uniqueId)) {
                    cancel();
                } else {
                    Uri compressedUri = (Uri) queryStatus.payload;
                    videoMessage.thumbnailBytes = MediaStorage.readUriBytes(compressedUri, video, ChatQueries.isCallType(videoMessage.index));
                    new AttachmentDataManager().uploadVideoAttachment(this.attachmentId, compressedUri);
                    // Recreated only so close() has a target; the notification is closed when
                    // present and always cleared.
                    if (compressNotification == null) {
                        showCompressionNotification();
                    }
                    if (compressNotification != null) {
                        compressNotification.close();
                    }
                    compressNotification = null;
                    // Success is reported only after the upload has been started and the
                    // notification cleared.
                    notifyUploadResult(true);
                }
                return;
            }
            // Reached when the preview or trimmed URI is missing: a snackbar is shown, then the
            // task cancels.
            SnackbarBuilder snakeBarHandler = new SnackbarBuilder(MyApplication.getInstance().currentActivity, 22);
            // context is transient, so it can be null here; the application context is used
            // instead.
            if (this.context == null) {
                this.context = MyApplication.getAppContext();
            }
            snakeBarHandler.show(this.context.getString(R.string.deletedMediaFromPhone));
            cancel();
        } catch (Exception e) {
            cancel();
        }
    }

    /**
     * Only IOException makes execute return RETRY; other checked exceptions give FAILURE.
     */
    public final boolean shouldRetry(Exception e) {
        return e instanceof IOException;
    }

    /**
     * Only the first of the thirteen maps carries data, namely the attachment id under
     * "attachment_id"; the other twelve are passed empty.
     */
    public final JobData buildRequestData() {
        HashMap map = new HashMap();
        HashMap map1 = new HashMap();
        HashMap map2 = new HashMap();
        HashMap map3 = new HashMap();
        HashMap map4 = new HashMap();
        HashMap map5 = new HashMap();
        HashMap map6 = new HashMap();
        HashMap map7 = new HashMap();
        HashMap map8 = new HashMap();
        HashMap map9 = new HashMap();
        HashMap map10 = new HashMap();
        HashMap map11 = new HashMap();
        HashMap map12 = new HashMap();
        map.put("attachment_id", this.attachmentId);
        return new JobData(map, map1, map2, map3, map4, map5, map6, map7, map8, map9, map10, map11, map12);
    }

    public final void cancel() {
        // Failure is reported before cleanup. Loading the message there lets cancel work even when
        // run never loaded it.
        notifyUploadResult(false);
        // Same close-and-clear sequence as the success path in run.
        if (compressNotification == null) {
            showCompressionNotification();
        }
        if (compressNotification != null) {
            compressNotification.close();
        }
        compressNotification = null;
        MediaUtils.observers.remove(this);
        PlaybackState videoCompressor = taskCompressor;
        // Null when cancel runs before compression started, for example after the permission check
        // fails.
        if (videoCompressor != null) {
            videoCompressor.cancel();
        }
    }

    // Loads the video message of the attachment from Realm once
    public final void loadVideoMessage() {
        if (videoMessage == null) {
            // Every field from a to h of the RealmProvider is assigned before h() is called to
            // obtain the Realm.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            RealmProvider dataManager = new RealmProvider(0);
            dataManager.b = new Object();
            dataManager.c = new AtomicReference<>();
            dataManager.d = new AtomicReference<>();
            dataManager.e = new AtomicInteger(0);
            dataManager.f = new ThreadLocal<>();
            dataManager.g = new TaskCallback(dataManager, 0);
            dataManager.h = new AtomicBoolean(false);
            dataManager.a = executor;
            // The Realm obtained here is handed back through b(realm) once the model is built or
            // the load fails.
            io.realm.n0_2 realm = dataManager.h();
            try {
                RealmQuery query = realm.where(Message2.class);
                query.r("attachment");
                query.k("attachment.id", this.attachmentId);
                Message2 message = (Message2) query.n();
                // Builds the model from the first Message2 whose attachment id matches, together
                // with ItemLookup's result for that message.
                videoMessage = (VideoMessageModel) MessageParsers.buildMessage(message, ItemLookup.findByItem(message, realm));
            } finally {
                dataManager.b(realm);
            }
        }
    }

    public final void notifyUploadResult(boolean success) {
        loadVideoMessage();
        // If metadata2 is present, it receives the outcome. Otherwise, failure runs attachment
        // task 1 and success sends the message through the application dispatcher.
        if (videoMessage != null) {
            VideoMetadata metadata2 = videoMessage.metadata2;
            if (metadata2 != null) {
                metadata2.onResult(success);
            } else if (!success) {
                new AttachmentDataManager().runAttachmentTaskAsync(videoMessage, 1);
            } else {
                MyApplication.getInstance().dispatcher.send(videoMessage);
            }
        }
    }

    public static void showCompressionNotification() {
        // Exceptions are swallowed. If startNotification fails, compressNotification keeps its old
        // value, so the callers' close step is skipped when it was null. If only updateProgress
        // fails, the field is already set.
        try {
            Context context = MyApplication.getAppContext();
            String compressingText = MyApplication.getAppContext().getString(R.string.compressing_video);
            new NotificationChannelManager();
            ForegroundServiceConnection foregroundNotificationService = ForegroundNotificationService.startNotification(R.drawable.notification_icon, context, compressingText);
            compressNotification = foregroundNotificationService;
            foregroundNotificationService.updateProgress(0, 0, true);
        } catch (Exception ignore) {
        }
    }

    public final String getTag() {
        return "c";
    }
}
