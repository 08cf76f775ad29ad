/*
 * Prepares media attachments before upload and hands out their uploaders, with one instance per
 * kind chosen by type: 0 audio, 1 file, 2 image, 3 location, anything else video, matching the
 * uploader classes obtainCache returns. prepareContent checks permissions and reads or decodes the
 * content into the model's thumbnailBytes, checksum or source uri, then reports whether the
 * message can go ahead. Images and videos are imported through saveStream, and thumbnails come
 * from decodeThumbnail. A video with no readable content is marked through saveVideoRecord, so a
 * later call can take the compress path.
 */
package app.attachment5;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.activity.result.CompressedImage;

import com.chat.android.MyApplication;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.video.utils.DecodedImage;
import com.chat.android.conversation.attachment.video.utils.ThumbnailHash;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.FileMessageModel;
import com.chat.android.messageModel.ImageMessageModel;
import com.chat.android.messageModel.VideoMessageModel;
import com.chat.android.util.BitmapDecodingException;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import background.TaskCallback;

import app.chat.sync.ChatQueries;
import app.chat.sync.MediaMessageHelper;
import app.chat.sync.MediaRecordBase;

import app.media.MediaStorage;

import app.base.ImageUtils;

import i4.ImageSettings;
import i4.MemoryLevel;
import video.VideoMetadata;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.model2.Message2;
import app.model2.MessageUris;

import job.JobManager;

import app.support.CompatUtils;

import common.JobChain;

import attachment.model.Attachment;
import attachment.model.VideoAttachment;

import app.permission.NetworkUtils;
import app.permission.PermissionChecker;

import app.jobs2.VideoCompressTask;

import types.MessageType;

import ui.net.SettableFuture;

import app.media3.MediaUtils;

import app.attachment4.AttachmentUploader;
import app.attachment4.AudioAttachmentHandler;
import app.attachment4.FileAttachmentHandler;
import app.attachment4.ImageAttachmentHandler;
import app.attachment4.LocationAttachmentHandler;
import app.attachment4.VideoUploader;

import app.message.MessageCallback;

public final class MediaAttachmentHandler implements AttachmentHandler {
    public final int type;

    public MediaAttachmentHandler(int type) {
        this.type = type;
    }

    /**
     * Records the video on its stored Attachment. The model's uris become source plus trimmed uri,
     * typed video/mp4 with extension .mp4. The Attachment whose id equals the model's mimeType,
     * which prepareContent sets to the attachment id beforehand, gets a matching media uri record
     * and a duration of 1. Duration 1 is one of the two values that send prepareContent's video
     * branch to the compress task. Nothing is written when no such Attachment or no video part
     * exists.
     */
    public static void saveVideoRecord(VideoMessageModel videoMessageModel) {
        Uri trimmedUri = videoMessageModel.trimmedUri;
        UriModel uriModel = new UriModel(videoMessageModel.sourceUri, trimmedUri);
        videoMessageModel.setUris(uriModel, "video/mp4", ".mp4");
        // Each call builds a fresh single-thread executor and provider state; nothing here is
        // shared between calls.
        ExecutorService service = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider realmStore = new android.support.v4.media.RealmProvider(0);
        realmStore.b = new Object();
        realmStore.c = new AtomicReference<>();
        realmStore.d = new AtomicReference<>();
        realmStore.e = new AtomicInteger(0);
        realmStore.f = new ThreadLocal<>();
        realmStore.g = new TaskCallback(realmStore, 0);
        realmStore.h = new AtomicBoolean(false);
        realmStore.a = service;
        io.realm.n0_2 realm = realmStore.h();
        Attachment attachment = (Attachment) SharedStaticHelpers.findFirstEqualTo(realm, Attachment.class, "id", videoMessageModel.mimeType);
        if (attachment != null && attachment.getVideo() != null) {
            VideoAttachment video = attachment.getVideo();
            realm.beginTransaction();
            attachment.setUriInfo(MediaRecordBase.findOrCreateMediaRecord(uriModel, "video/mp4", realm));
            video.setDuration(1);
            realm.I();
        }
        realmStore.b(realm);
    }

    /**
     * Compresses the image at uri to the first size in sizes that succeeds, passing text, the
     * settings' options and quality to ImageUtils.compressImage. For sizes {1280, 960}, a null at
     * 1280 leads to a try at 960, and a result at 960 ends the loop. Returns null when every size
     * gives null, when sizes is empty, or when a BitmapDecodingException is thrown at any size.
     * The returned image's data and inputStream share one byte array, so reading the stream leaves
     * data intact.
     */
    public static DecodedImage decodeThumbnail(Context context, String text, int[] sizes, Uri uri, ImageSettings settings, int quality) {
        CompressedImage result;
        try {
            int count = sizes.length;
            result = null;
            // Try each target size in turn until one decodes.
            for (int index = 0; index < count; index++) {
                result = ImageUtils.compressImage(context, text, uri, sizes[index], settings.getOptions(), quality);
                if (result != null) {
                    break;
                }
            }
        } catch (BitmapDecodingException e) {
            return null;
        }
        if (result == null) {
            return null;
        }
        byte[] data = (byte[]) result.c;
        String imageType = (String) result.v_3;
        int width = result.b;
        int height = result.a;
        DecodedImage image = new DecodedImage();
        image.data = data;
        image.inputStream = new ByteArrayInputStream(data);
        image.type = imageType;
        image.width = width;
        image.height = height;
        return image;
    }

    /**
     * Returns whether the message's content is ready to send. The model must be the subclass its
     * type expects (FileMessageModel for 1, ImageMessageModel for 2, VideoMessageModel for video),
     * since each branch casts it.
     */
    @Override
    public final boolean prepareContent(AttachmentMessageModel attachmentMessageModel) {
        switch (this.type) {
            case 0: {
                Context context = MyApplication.getAppContext();
                MessageType messageType = MessageType.audio;
                // Audio needs the permission check to pass, a resolvable preview uri and an index
                // other than 8. Existing thumbnailBytes are kept; otherwise the preview uri's
                // bytes are read in.
                if (NetworkUtils.checkPermission(context, true, messageType)) {
                    if (!CompatUtils.isUriResolvable(attachmentMessageModel.getPreviewUri()) || attachmentMessageModel.index == 8) {
                        return false;
                    }
                    if (attachmentMessageModel.thumbnailBytes == null) {
                        attachmentMessageModel.thumbnailBytes = MediaStorage.readUriBytes(attachmentMessageModel.getPreviewUri(), messageType, ChatQueries.isCallType(attachmentMessageModel.index));
                    }
                    return true;
                }
                return false;
            }
            case 1: {
                FileMessageModel fileModel = (FileMessageModel) attachmentMessageModel;
                String sourcePath = fileModel.sourcePath;
                Uri previewUri = fileModel.getPreviewUri();
                // A file proceeds when its source path exists or a preview uri is present. The
                // MIME type in text picks the message type used for reading and for permission
                // checks.
                if (MediaUtils.fileExists(sourcePath) || previewUri != null) {
                    MessageType messageType2 = MediaUtils.toMessageTypeFromMime(fileModel.text);
                    byte[] bytes = null;
                    try {
                        // the checksum, which MessageUpdateTask encrypts with the content, is the content's hash
                        if (previewUri != null && (bytes = MediaStorage.readUriBytes(previewUri, messageType2, ChatQueries.isCallType(fileModel.index))) != null) {
                            fileModel.thumbnailBytes = bytes;
                            fileModel.checksum = ThumbnailHash.hash(bytes);
                            return true;
                        }
                        // Only when no source path was given is one derived from the preview uri,
                        // using text as the MIME type and the label as the extension; for example,
                        // label pdf gives .pdf.
                        if ((sourcePath == null || sourcePath.isEmpty()) && previewUri != null) {
                            sourcePath = MediaUtils.getFilePathFromUri(previewUri, fileModel.text, "." + fileModel.label);
                        }
                        if (MediaUtils.fileExists(sourcePath)) {
                            File file = new File(sourcePath);
                            // Reading the file needs permission for its message type; when it is
                            // refused, bytes stays null and the branch returns false.
                            if (NetworkUtils.checkPermission(MyApplication.getAppContext(), ChatQueries.isCallType(attachmentMessageModel.index), messageType2)) {
                                String filePath = file.getAbsolutePath();
                                // API 26 and later read through java.nio Files, and older versions
                                // use FileInputStream. Both copy the whole file in 4096-byte
                                // chunks, so a 10000-byte file is typically read as 4096, 4096 and
                                // 1808 bytes before -1 ends the loop.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    try {
                                        InputStream inputStream = Files.newInputStream(Paths.get(filePath), new OpenOption[0]);
                                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                        byte[] buffer = new byte[4096];
                                        while (true) {
                                            int read = inputStream.read(buffer);
                                            if (read == -1) {
                                                break;
                                            }
                                            byteArrayOutputStream.write(buffer, 0, read);
                                        }
                                        inputStream.close();
                                        bytes = byteArrayOutputStream.toByteArray();
                                    } catch (IOException ignored) {
                                    }
                                } else {
                                    FileInputStream fileInputStream = new FileInputStream(filePath);
                                    ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                                    byte[] buffer2 = new byte[4096];
                                    while (true) {
                                        int read2 = fileInputStream.read(buffer2);
                                        if (read2 == -1) {
                                            break;
                                        }
                                        byteArrayOutputStream2.write(buffer2, 0, read2);
                                    }
                                    fileInputStream.close();
                                    bytes = byteArrayOutputStream2.toByteArray();
                                }
                            }
                        }
                        // Null bytes here mean no preview read, no readable file, a refused
                        // permission or an IOException on the nio path; each returns false.
                        if (bytes == null) {
                            return false;
                        }
                        fileModel.thumbnailBytes = bytes;
                        fileModel.checksum = ThumbnailHash.hash(bytes);
                        return true;
                    } catch (Exception ignored) {
                    }
                }
                // Reached when neither source is available or when any exception was thrown while
                // reading.
                return false;
            }
            case 2:
                try {
                    // Images need every image permission. The cast and all decoding sit inside the
                    // try, so any exception, including a wrong model type, returns false.
                    if (PermissionChecker.hasPermissions(MyApplication.getAppContext(), NetworkUtils.permissionsFor(MessageType.image))) {
                        ImageMessageModel imageModel = (ImageMessageModel) attachmentMessageModel;
                        Uri previewUri2 = attachmentMessageModel.getPreviewUri();
                        if (CompatUtils.isUriResolvable(previewUri2)) {
                            ImageSettings settings = new ImageSettings(MyApplication.getAppContext(), 0);
                            Object memoryLevel = settings.memoryLevel;
                            String text = attachmentMessageModel.text;
                            // A small thumbnail is decoded at quality 70 when none is stored or
                            // its file is missing. The list holds 200 twice, so a failed first
                            // attempt is repeated once at the same size.
                            if (imageModel.thumbnailBytes == null || !MediaUtils.fileExists(imageModel.thumbnailPath)) {
                                imageModel.setImageData((byte[]) decodeThumbnail(MyApplication.getAppContext(), text, new int[]{200, 200}, previewUri2, settings, 70).data);
                            }
                            int index = attachmentMessageModel.index;
                            // For indexes 1, 5, 6, 8, 9, 13 and 14 only the small thumbnail is
                            // made. Any other index also gets a full image at the memory level's
                            // sizes and quality. Its bytes are assigned to thumbnailBytes,
                            // imported through saveStream as the model's source uri, and then
                            // stored by MediaMessageHelper.
                            if (!(index == 1 || index == 6 || index == 8 || index == 9 || index == 13 || index == 14 || index == 5)) {
                                int[] sizes = ((MemoryLevel) memoryLevel).sizes;
                                Context appContext = MyApplication.getAppContext();
                                DecodedImage decoded = decodeThumbnail(appContext, text, sizes, previewUri2, settings, ((MemoryLevel) memoryLevel).quality);
                                imageModel.thumbnailBytes = (byte[]) decoded.data;
                                new MediaMessageHelper(3).saveMessageMedia(saveStream(attachmentMessageModel, (long) imageModel.thumbnailBytes.length, (InputStream) decoded.inputStream));
                            }
                            return true;
                        }
                        return false;
                    }
                    return false;
                } catch (Exception ignored) {
                    return false;
                }
            case 3:
                // Location models are accepted without any checks or reads.
                return true;
            default: {
                Context context = MyApplication.getAppContext();
                MessageType messageType3 = MessageType.video;
                VideoMessageModel videoMessageModel;
                // Video needs every video permission, and a model with index 8 must have a preview
                // uri.
                if (!PermissionChecker.hasPermissions(context, NetworkUtils.permissionsFor(messageType3)) || ((videoMessageModel = (VideoMessageModel) attachmentMessageModel).getPreviewUri() == null && attachmentMessageModel.index == 8)) {
                    return false;
                }
                // Built the same way as in saveVideoRecord: a fresh single-thread executor and
                // provider state for this call.
                ExecutorService service = Executors.newSingleThreadExecutor();
                android.support.v4.media.RealmProvider realmStore = new android.support.v4.media.RealmProvider(0);
                realmStore.b = new Object();
                realmStore.c = new AtomicReference<>();
                realmStore.d = new AtomicReference<>();
                realmStore.e = new AtomicInteger(0);
                realmStore.f = new ThreadLocal<>();
                realmStore.g = new TaskCallback(realmStore, 0);
                realmStore.h = new AtomicBoolean(false);
                realmStore.a = service;
                io.realm.n0_2 realm = realmStore.h();
                int messageId = attachmentMessageModel.id;
                RealmQuery query = realm.where(Message2.class);
                query.i("id", messageId);
                Message2 message2 = (Message2) query.n();
                // Without a stored message carrying a video attachment there is nothing to
                // prepare, so the branch returns false.
                if (message2 == null || message2.getAttachment() == null || message2.getAttachment().getVideo() == null) {
                    realmStore.b(realm);
                    return false;
                }
                Attachment attachment = message2.getAttachment();
                String id = attachment.getId();
                VideoAttachment video = attachment.getVideo();
                int duration = video.getDuration();
                // When present, the stored uri record replaces the model's uris with its original
                // uri and its resolved file uri, typed video/mp4 with .mp4.
                if (attachment.getUriInfo() != null) {
                    MessageUris uriInfo = attachment.getUriInfo();
                    videoMessageModel.setUris(new UriModel(uriInfo.getOriginalUri(), uriInfo.resolveUri("file", messageType3)), "video/mp4", ".mp4");
                }
                // A stored path becomes the trimmed uri; an empty or missing path leaves it null.
                Uri trimmedUri = null;
                if (video.getPath() != null && !video.getPath().isEmpty()) {
                    trimmedUri = Uri.parse(video.getPath());
                }
                videoMessageModel.trimmedUri = trimmedUri;
                realmStore.b(realm);
                try {
                    // Durations 1 and 3 route to compression. The compress task is given the
                    // model's mimeType and reaches the model through the static
                    // VideoCompressTask.videoMessage. It is queued on the job manager, and this
                    // thread then blocks in get() on the future placed in metadata2 and returns
                    // its Boolean. Because saveVideoRecord writes duration 1, a video recorded on
                    // the fallback path below takes this route on a later call.
                    if (duration == 1 || duration == 3) {
                        // Hand the video to the compress task and wait for its result.
                        SettableFuture settableFuture = new SettableFuture();
                        videoMessageModel.metadata2 = new VideoMetadata(settableFuture, 2);
                        VideoCompressTask videoCompressTask = new VideoCompressTask(MyApplication.getAppContext(), attachmentMessageModel.mimeType);
                        VideoCompressTask.videoMessage = videoMessageModel;
                        JobManager scheduler = MyApplication.getInstance().networkMonitor.jobManager;
                        new JobChain(scheduler, Collections.singletonList(videoCompressTask)).enqueue();
                        return (Boolean) settableFuture.get();
                    }
                    // Otherwise the preview uri's bytes become the thumbnail. When they are read,
                    // mimeType is set to the attachment id, and the bytes are imported through
                    // saveStream and stored with MediaMessageHelper kind 9.
                    byte[] readUriBytes = MediaStorage.readUriBytes(videoMessageModel.getPreviewUri(), messageType3, ChatQueries.isCallType(videoMessageModel.index));
                    videoMessageModel.thumbnailBytes = readUriBytes;
                    if (readUriBytes != null) {
                        attachmentMessageModel.mimeType = id;
                        new MediaMessageHelper(9).saveMessageMedia(saveStream(attachmentMessageModel, (long) readUriBytes.length, new ByteArrayInputStream(readUriBytes)));
                        return true;
                    }
                    // With no bytes, mimeType still takes the attachment id, so saveVideoRecord
                    // can find the same Attachment. The record is saved and the call returns
                    // false, as it does after any exception.
                    attachmentMessageModel.mimeType = id;
                    saveVideoRecord(videoMessageModel);
                } catch (Exception ignored) {
                }
                return false;
            }
        }
    }

    /**
     * Each kind reads its uploader class's static table while holding that class's lock; video
     * reads uploadingById rather than pending. A missing entry leads to a new uploader bound to
     * callback, created outside the lock; nothing here adds it to the table.
     */
    @Override
    public final AttachmentUploader obtainCache(String key, MessageCallback callback) {
        // Reuse a pending uploader for this key, otherwise create a new one.
        switch (this.type) {
            case 0: {
                AudioAttachmentHandler handler;
                synchronized (AudioAttachmentHandler.class) {
                    handler = (AudioAttachmentHandler) AudioAttachmentHandler.pending.get(key);
                }
                return handler == null ? new AudioAttachmentHandler(callback) : handler;
            }
            case 1: {
                FileAttachmentHandler handler;
                synchronized (FileAttachmentHandler.class) {
                    handler = (FileAttachmentHandler) FileAttachmentHandler.pending.get(key);
                }
                return handler == null ? new FileAttachmentHandler(callback) : handler;
            }
            case 2: {
                ImageAttachmentHandler handler;
                synchronized (ImageAttachmentHandler.class) {
                    handler = (ImageAttachmentHandler) ImageAttachmentHandler.pending.get(key);
                }
                return handler == null ? new ImageAttachmentHandler(callback) : handler;
            }
            case 3: {
                LocationAttachmentHandler handler;
                synchronized (LocationAttachmentHandler.class) {
                    handler = (LocationAttachmentHandler) LocationAttachmentHandler.pending.get(key);
                }
                return handler == null ? new LocationAttachmentHandler(callback) : handler;
            }
            default: {
                VideoUploader uploader;
                synchronized (VideoUploader.class) {
                    uploader = (VideoUploader) VideoUploader.uploadingById.get(key);
                }
                return uploader == null ? new VideoUploader(callback) : uploader;
            }
        }
    }

    /**
     * Imports input, with the given size and the model's text, through MediaStorage, passing the
     * current time in milliseconds as a string. The resulting uri is stored as the model's source
     * uri, and the same model is returned so it can be passed straight to saveMessageMedia.
     */
    public final AttachmentMessageModel saveStream(AttachmentMessageModel model, long size, InputStream input) throws FileNotFoundException {
        switch (this.type) {
            case 2: {
                model.sourceUri = MediaStorage.importStream(MyApplication.getAppContext(), model.text, String.valueOf(System.currentTimeMillis()), size, input);
                return model;
            }
            default: {
                model.sourceUri = MediaStorage.importStream(MyApplication.getAppContext(), model.text, String.valueOf(System.currentTimeMillis()), size, input);
                return model;
            }
        }
    }
}
