/*
 * Static helpers that turn content, file and blob URIs into what a chat attachment needs: MIME
 * type, file path, extension, display name, byte size, image dimensions, video duration and
 * thumbnails. MIME strings link the methods. getMimeType feeds guessExtension and
 * resolveExtension, which getFilePathFromUri uses, and the toMediaKind and toMessageType mappings
 * pick MediaStore folders and the permissions checked before reads. Lookups go through the
 * application context's ContentResolver and fall back from cursor columns to document-id parsing
 * or full stream reads when a provider lacks a value. Most failures give a neutral result such as
 * null, "", 0 or (0, 0) instead of an exception.
 */
package app.media3;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.classes.MediaSendActivity;
import com.chat.android.conversation.attachment.gallery.model.MediaRecipientModel;

import app.media.MediaStorage;
import app.jobs2.VideoCompressTask;
import app.message.parse.GlideRequestBuilder;
import app.message.parse.GlideRequestManager;
import app.util.functional.Stream;
import blob.BlobUriUtil;
import blob.ContentUriHelper;
import app.permission.NetworkUtils;
import app.permission.PermissionChecker;
import mediasupport.MediaSupportChecker;
import attachment.AttachmentType;
import types.MessageType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;

public abstract class MediaUtils
{

    /**
     * Runs once when the class is loaded: it reads a string resource through the application
     * context and discards the result, so its only effect is the lookup itself.
     */
    static
    {
        MyApplication.getAppContext().getString(R.string.app_name);
    }

    public static final int maxCount = 10;
    /**
     * Read by notifyPathRemoved, which casts each entry to VideoCompressTask.
     */
    public static final HashSet<MediaTaskObserver> observers = new HashSet<>();
    /**
     * Grows by one path per notifyPathRemoved call; nothing in this class removes entries.
     */
    public static final HashSet<String> removedPaths = new HashSet<>();

    /**
     * Unlike isVideoMimeType, this trims leading whitespace and treats null or "" as false, so "
     * video/mp4" is true here but false there.
     */
    public static boolean isVideoType(String mimeType)
    {
        return !TextUtils.isEmpty(mimeType) && mimeType.trim().startsWith("video/");
    }

    public static boolean isVideoMimeType(String mimeType)
    {
        return mimeType != null && mimeType.startsWith("video/");
    }

    /** The name with every character a file name may not hold (path separators, :*?"<>| and controls) as '_'. */
    public static String sanitizeFileName(String name)
    {
        return name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }

    /**
     * The last dot anywhere in the path counts, not only one in the final segment: "/a.b/c"
     * becomes "/a". A dot at index 0 is kept, so ".nomedia" is returned unchanged.
     */
    public static String stripExtension(String path)
    {
        int dotIndex = path.lastIndexOf('.');
        if(dotIndex > 0)
        {
            return path.substring(0, dotIndex);
        }
        return path;
    }

    /**
     * Records the path first, then cancels matching tasks. The observers are copied into a list so
     * that a cancel which changes the set does not disturb this loop. Every observer is cast to
     * VideoCompressTask, so any other MediaTaskObserver in the set throws ClassCastException here.
     */
    public static void notifyPathRemoved(String path)
    {
        removedPaths.add(path);

            ArrayList<MediaTaskObserver> tasks = (ArrayList<MediaTaskObserver>) Stream.fromIterable(observers).toList();
            for(MediaTaskObserver observer : tasks)
            {
                VideoCompressTask task = (VideoCompressTask) observer;
                if( VideoCompressTask.videoMessage != null &&  VideoCompressTask.videoMessage.uniqueId.equals(path))
                {
                    task.cancel();
                }
            }
    }

    /**
     * Opens MediaSendActivity with the media list, a recipient model built from the name and ids,
     * and the action id the activity is to start at.
     */
    public static void launchMediaSend(String displayName, ArrayList uniqueIds, ArrayList media)
    {
        Context context = MyApplication.getAppContext();
        Intent intent;

        intent = new Intent(MyApplication.getAppContext(), MediaSendActivity.class);
        intent.putParcelableArrayListExtra("media", media);
        intent.putExtra("media_recipient", new MediaRecipientModel(displayName, uniqueIds, true));
        intent.putExtra("start.action", R.id.action_directly_to_alriNixFragment);
        // Required because the start comes from the application context, not an Activity, and
        // Android needs a new task for that.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ===== РАБОТА С MEDIASTORE =====

    public static Uri findMediaStoreUri(String path, String mimeType)
    {
        if(mimeType == null) return null;

        String selection;
        String[] selectionArgs = null;

        final Uri extStorageUri = MediaStorage.contentUriForMime(mimeType);
        AttachmentType attachmentType = MediaUtils.toMediaKind(mimeType);
        MessageType messageType = MediaUtils.toMessageTypeFromMime(mimeType);
        final String[] projection = new String[]{MediaStore.MediaColumns._ID};
        String relativePath;

        // Keeps whichever capitalisation of the app folder the path uses, so the relative_path
        // filter matches the folder on disk. For example an image path under "Chat-In/" gives
        // "Chat-In/" plus the image folder name.
        if(path.contains("Chat-in/"))
        {
            relativePath = "Chat-in/" + MediaStorage.folderName(attachmentType);
        }else if(path.contains("Chat-In/"))
        {
            relativePath = "Chat-In/" + MediaStorage.folderName(attachmentType);
        }
        else
        {
            relativePath = MediaStorage.relativePathForMime(mimeType);
        }

        Cursor cursor;

            // Before Android 10 rows are matched by their absolute DATA path, which needs storage
            // permission. From Android 10 on they are matched by file name plus relative_path
            // instead.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            {
                boolean permission = PermissionChecker.hasPermissions(MyApplication.getAppContext(), NetworkUtils.permissionsFor(messageType));
                if(!permission)
                {
                    return null;
                }
                selection = MediaStore.MediaColumns.DATA + "=?";
                selectionArgs = new String[]{path};
                cursor = MyApplication.getAppContext().getContentResolver().query(extStorageUri, projection, selection, selectionArgs, null);
            }
            else
            {
                selection = MediaStore.MediaColumns.DISPLAY_NAME + "=? and relative_path=?";
                selectionArgs = new String[]{new File(path).getName(), relativePath};
                cursor = MyApplication.getAppContext().getContentResolver().query(extStorageUri, projection, selection, selectionArgs, null);
            }

            Uri uri = null;
            if(cursor != null)
            {
                if(cursor.moveToFirst())
                {
                    // Builds the item URI by appending the row id, e.g. id 42 on the images
                    // collection gives ".../images/media/42".
                    uri = Uri.withAppendedPath(extStorageUri, "" + cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID)));
                }
                cursor.close();
            }
            return uri;
    }

    /** Получение MIME типа */
    public static String getMimeType(Context context, Uri uri)
    {
        if(uri == null) return null;

        String mimeType = context.getContentResolver().getType(uri);
        // application/octet-stream counts as unknown, so both it and null fall back to the
        // extension found in the URI string.
        if(mimeType == null || "application/octet-stream".equals(mimeType))
        {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = mimeFromExtension(extension);
        }
        return normalizeMimeType(mimeType);
    }

    public static String mimeFromExtension(String extension)
    {
        // Removes every dot and lower-cases, so ".JPG" and "JPG" both look up "jpg".
        extension = extension.replaceAll("\\.","").toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /** Нормализация MIME типа */
    public static String normalizeMimeType(String mimeType)
    {
        if(mimeType == null) return null;
        // Rewrites the non-standard "image/jpg" only when the platform map knows "image/jpeg". Any
        // other value, including unknown types, passes through.
        if(mimeType.equals("image/jpg") && MimeTypeMap.getSingleton().hasMimeType("image/jpeg"))
        {
            return "image/jpeg";
        }
        return mimeType;
    }

    // ===== ПОЛУЧЕНИЕ ПУТИ К ФАЙЛУ =====

    public static String getFilePathFromUri(Uri uri, String mimeType, String fileExt)
    {
        if(uri == null) return "";

        MessageType messagetype = MediaUtils.toMessageTypeFromMime(mimeType);

        Context activityContext = MyApplication.getAppContext();
        // On Android 13+ these types are read without checking the storage permission
        boolean permissionNotNeeded = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !MediaSupportChecker.isSupported(messagetype) && messagetype != MessageType.audio;
        if (!permissionNotNeeded && !PermissionChecker.hasPermissions(activityContext, NetworkUtils.permissionsFor(messagetype))) {

            return "";
        }

            // Resolved before the lookup because every non-null result gets this extension
            // appended in place of its own.
            fileExt = resolveExtension(uri, fileExt, mimeType);
            Cursor c = MyApplication.getAppContext().getContentResolver().query(uri, null, null, null, null);
            // The URI's own path is the default. It is kept when the cursor has no row or neither
            // column exists.
            String path = uri.getPath();
            try {
            if (c != null && c.moveToFirst())
            {
                int idx;
                if (mimeType.startsWith("image/"))
                {
                    idx = c.getColumnIndex("_data");
                }
                else if (mimeType.startsWith("video/"))
                {
                    idx = c.getColumnIndex("_data");
                }
                else if (mimeType.startsWith("audio/"))
                {
                    idx = c.getColumnIndex("_data");
                }
                else
                {
                    idx = c.getColumnIndex("_data");
                }
                if(idx == -1)
                {
                    // With no _data column the bare display name is taken, so the result can be a
                    // file name with no directory.
                    idx = c.getColumnIndex("_display_name");
                }
                if (idx > -1)
                {
                    path = c.getString(idx);
                }
            }
            } finally {
                if (c != null) c.close();
            }
            // Second pass for providers whose rows gave nothing: it decodes document ids by
            // authority, or queries the DATA column for plain content URIs.
            if (path == null || path.isEmpty())
            {
                Context ctx = MyApplication.getAppContext();
                String selection = null;
                String[] selectionArgs = null;
                boolean documentUri = DocumentsContract.isDocumentUri(ctx, uri);
                // Reset so that an empty string from the first pass is not returned when no branch
                // below finds a path.
                path = null;
                if (documentUri)
                {
                    if ("com.android.externalstorage.documents".equals(uri.getAuthority()))
                    {
                        String docId = DocumentsContract.getDocumentId(uri);
                        String[] split = docId.split(":");
                        String type2 = split[0];

                        // Only the primary volume is mapped: "primary:DCIM/a.jpg" becomes the
                        // external storage directory plus "/DCIM/a.jpg". Other volumes leave the
                        // path null.
                        if ("primary".equalsIgnoreCase(type2))
                        {
                            path = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()))
                    {
                        String id = DocumentsContract.getDocumentId(uri);
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                        path = queryDataPath(ctx, contentUri,null, null);
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority()))
                    {
                        String docId = DocumentsContract.getDocumentId(uri);
                        String[] split = docId.split(":");
                        String type2 = split[0];
                        Uri contentUri = null;
                        // Media document ids have the form "type:id". For example "video:57"
                        // queries the video collection with _id=57.
                        if ("image".equals(type2))
                        {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type2))
                        {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type2))
                        {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        selection = "_id=?";
                        selectionArgs = new String[]{
                                split[1]
                        };
                        path = queryDataPath(ctx, contentUri, selection, selectionArgs);
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme()))
                {
                    path = queryDataPath(ctx, uri, null, null);
                } else if ("file".equalsIgnoreCase(uri.getScheme()))
                {
                    path = uri.getPath();
                }
            }
            return path != null ? MediaUtils.stripExtension(path) + fileExt : path;
    }

    /**
     * Any other type, null included, falls through to "FILE_".
     */
    public static String filePrefix(AttachmentType type) {
        if (type == AttachmentType.IMAGE || type == AttachmentType.THUMBNAIL) {
            return "IMG_";
        }
        if (type == AttachmentType.VIDEO || type == AttachmentType.MODIFIED_VIDEO) {
            return "VID_";
        }
        if (type == AttachmentType.AUDIO) {
            return "AUDIO_";
        }
        return "FILE_";
    }

    /** Извлечение данных из Content Provider */
    public static String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs)
    {
        String path = null;
        Cursor cursor = null;
        final String column = MediaStore.MediaColumns.DATA;
        final String[] projection = { column };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(column);
                path = cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        return path;
    }

    public static String resolveExtension(Uri uri, String fileExt, String mimeType)
    {
        // An empty or wildcard extension is replaced by one guessed from the MIME type. Because
        // the broad defaults come first, "" with "image/png" becomes ".jpg".
        if (fileExt.isEmpty() || fileExt.contains("*"))
        {
            fileExt = guessExtension(uri, mimeType);
        }

        // Adds a dot only when none is present anywhere, so "png" becomes ".png" while ".png" and
        // "a.b" stay as they are.
        if (!fileExt.isEmpty() && !fileExt.contains("."))
        {
            fileExt = "." + fileExt;
        }
        return fileExt;
    }

    /**
     * Tries, in order, the broad default for image, video or audio, then the platform map, then
     * the raw subtype. For example "application/pdf" gives ".pdf" from the map, and an unmapped
     * "application/x-foo" gives ".x-foo".
     */
    public static String guessExtension(Uri uri, String mime)
    {
        String ext = defaultExtensionForMime(mime);
        if(ext.isEmpty())
            ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (ext != null && !ext.isEmpty()) {
            if (!ext.startsWith(".")) {
                ext = "." + ext;
            }
        } else {
            int slashPos = mime.lastIndexOf('/');
            ext = slashPos > 0 ? mime.substring(slashPos + 1) : "";
            // A wildcard subtype first becomes ".tmp". If the URI reports its own MIME type, the
            // guess is redone from that type.
            if (ext.equals("*")) {
                ext = ".tmp";
                if (uri != null) {
                    String mime2 = getMimeType(MyApplication.getAppContext(), uri);
                    if (mime2 != null)
                        ext = guessExtension(uri, mime2);
                }
            }
            if (!ext.isEmpty() && !ext.contains(".")) {
                ext = "." + ext;
            }
        }
        return ext;
    }

    // ===== РАБОТА С РАЗМЕРАМИ =====

    public static Pair getMediaDimensions(Context context, Uri uri, String mimeType)
    {
        if (uri == null || !isImageMimeType(mimeType)) return new Pair<>(0, 0);

        Pair dimensions = null;
        if (isGifMimeType(mimeType))
        {
            try
            {
                // Decodes the whole GIF through Glide with the disk cache off. target.get() blocks
                // until the frames are decoded, and any error leaves the dimensions null.
                com.bumptech.glide.request.FutureTarget<GifDrawable> target = com.bumptech.glide.Glide.with(context)
                        .asGif().diskCacheStrategy(DiskCacheStrategy.NONE).load(uri).submit();
                GifDrawable d = target.get();
                dimensions = new Pair<>(d.getIntrinsicWidth(), d.getIntrinsicHeight());
            } catch (Exception ignore) {}
        }
        else
        {
            InputStream in = null;
            try
            {
                // JPEGs first try the size recorded in EXIF. A fresh stream is opened for the
                // bounds decode below, because the first one has been consumed and closed.
                if (!TextUtils.isEmpty(mimeType) && mimeType.trim().equals("image/jpeg"))
                {
                    try
                    {
                        in = ContentUriHelper.openInputStream(MyApplication.getAppContext(), uri);
                    } catch (Exception ignore) {}
                    dimensions = com.bumptech.glide.ConnectionAndImageHelpers.readExifImageSize(in);
                    in.close();
                    // already closed
                    in = null;
                }
                // Reached for non-JPEG images and for JPEGs whose EXIF gave no size.
                if (dimensions == null)
                {
                    try {
                        in = ContentUriHelper.openInputStream(MyApplication.getAppContext(), uri);
                    } catch (Exception ignore) {}
                    dimensions = com.bumptech.glide.ConnectionAndImageHelpers.decodeImageBounds(in);
                }
            } catch (Exception ignored) {
            } finally {
                if (in != null) try {
                    in.close();
                } catch (IOException ignore) {
                }
            }
        }
        return dimensions == null ? new Pair<>(0, 0) : dimensions;
    }

    // ===== РАБОТА С АУДИО/ВИДЕО =====

    public static long getVideoDuration(Uri uri)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(MyApplication.getAppContext(), uri);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(time);
        } catch (Exception e) {
            return 0;
        } finally {
            releaseQuietly(retriever);
        }
    }

    /**
     * Falls back to the local URI only when the first gives 0, so a real zero-length video is also
     * read twice.
     */
    public static long getModelDuration(UriModel model)
    {
        Uri uri = model.uri;
        Uri localUri = model.localUri;
        long duration = getVideoDuration(uri);
        if (duration == 0) {
            duration = getVideoDuration(localUri);
        }
        return duration;
    }

    // ===== ДОПОЛНИТЕЛЬНЫЕ МЕТОДЫ =====

    public static String getDisplayName(Uri uri)
    {
        if (ContentUriHelper.isLocalUri(uri))
        {
            return BlobUriUtil.isBlobUri(uri) ? uri.getPathSegments().get(3) : null;
        } else
        {
            String displayName = null;
            try (Cursor cursor = MyApplication.getAppContext().getContentResolver().query(uri, null, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // If the column is missing, getColumnIndex returns -1 and getString throws.
                    // The catch turns that into a null name, which sends control to the fallbacks.
                    displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    cursor.close();
                }
            } catch (Exception e) {
            }
            if(displayName == null && uri.getScheme() != null)
            {if (uri.getScheme().equals("content")) {
                    String mimeType = getMimeType(MyApplication.getAppContext(), uri);
                    String fileExt = guessExtension(uri, mimeType);
                    displayName = getFilePathFromUri(uri, mimeType, fileExt);
                    // getFilePathFromUri can return "", in which case the name stays "".
                    int pos = displayName.lastIndexOf('/');
                    if (pos != -1) displayName = displayName.substring(pos + 1);
                } else if (uri.getScheme().equals("file")) {
                    displayName = new File(uri.getPath()).getName();
                }

            }
            return displayName;
        }
    }

    /**
     * Returns the MediaStore orientation in degrees (0, 90, 180 or 270). Any failure, including an
     * empty result where moveToFirst fails and getInt throws, gives 0.
     */
    public static int getExifOrientation(Context context, Uri uri)
    {
        int orientation;
        try {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{
                    MediaStore.Images.ImageColumns.DATA, MediaStore.MediaColumns.ORIENTATION},
                    (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) ? MediaStore.MediaColumns.DATA + " NOT NULL" : MediaStore.MediaColumns.IS_PENDING + " != 1", null, null);
            if (cursor == null) return 0;

            try {
                cursor.moveToFirst();
                orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.ORIENTATION));
            } finally {
                cursor.close();
            }

            return orientation;
        } catch (Exception e) {}
        return 0;
    }

    /**
     * Only the broad category counts, so "image/png" gives ".jpg" and "audio/mpeg" gives ".aac".
     * Other types give "".
     */
    public static String defaultExtensionForMime(String mime) {
        if (mime.startsWith("image/")) return ".jpg";
        else if (mime.startsWith("video/")) return ".mp4";
        else if (mime.startsWith("audio/")) return ".aac";
        return "";
    }

    public static boolean isImageMimeType(String mimeType)
    {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isGifMimeType(String mimeType)
    {
        return !TextUtils.isEmpty(mimeType) && mimeType.trim().equals("image/gif");
    }

    /** Whether text holds at least one character. */
    public static boolean hasText(String text) {
        return text != null && !text.isEmpty();
    }

    /**
     * Returns false for null or empty names and when the check throws, for example on a security
     * exception.
     */
    public static boolean fileExists(String fileName)
    {
        try {
            if (fileName != null && !fileName.equals("") && !fileName.isEmpty())
            {
                return new File(fileName).exists();
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Uses the provider's _size column first. A missing column or a size of 0 falls back to
     * reading the whole stream, which costs time in proportion to the file size.
     */
    public static long getFileSize(Uri uri) {
        long size = 0;
        try (Cursor c = MyApplication.getAppContext().getContentResolver().query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                final int sizeIndex = c.getColumnIndex("_size");
                size = sizeIndex < 0 ? 0 : c.getLong(c.getColumnIndexOrThrow("_size"));
            }
        } catch (Exception ignored) {}

        if (size > 0) return size;

        return getStreamSize(uri);
    }

    /**
     * Counts bytes by reading the stream to its end in 4096-byte chunks. The count is a long, so
     * files over 2 GB are measured correctly.
     */
    public static long getStreamSize(Uri uri)
    {
        try
        {
            InputStream is = null;
            try {
                is = ContentUriHelper.openInputStream(MyApplication.getAppContext(), uri);
            } catch (Exception ignored) {}
            if (is == null) {
                throw new IOException("Couldn't obtain input stream.");
            }
            long counter = 0;
            byte[] buffer = new byte[4096];
            int c;
            try {
                do {
                    c = is.read(buffer);
                    if (c == -1) break;
                    counter += (long) c;
                } while (true);
            } finally {
                is.close();
            }
            return counter;
        } catch (IOException e) {
            // Failing to open the stream raises an IOException. sneakyThrow passes it on
            // unchecked, so callers get a checked IOException this method does not declare.
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns only the four base kinds; THUMBNAIL and MODIFIED_VIDEO are never produced here.
     */
    public static AttachmentType toMediaKind(String mimeType)
    {
        if (mimeType.startsWith("image/"))
            return AttachmentType.IMAGE;
        else if (mimeType.startsWith("video/"))
            return AttachmentType.VIDEO;
        else if (mimeType.startsWith("audio/"))
            return AttachmentType.AUDIO;
        return AttachmentType.FILE;
    }

    public static MessageType toMessageTypeFromMime(String mimeType)
    {
        // Null or empty types count as plain files, as does any type outside image, video and
        // audio.
        if(mimeType == null || mimeType.isEmpty()) return MessageType.file;
        if (mimeType.startsWith("image/"))
            return MessageType.image;
        else if (mimeType.startsWith("video/"))
            return MessageType.video;
        else if (mimeType.startsWith("audio/"))
            return MessageType.audio;
        return MessageType.file;
    }

    /**
     * Maps the numeric codes 1 image, 2 audio, 3 video, 4 location, 5 file and 6 contact. Any
     * other value, such as 0 or 7, gives empty_message.
     */
    public static MessageType toMessageTypeFromCode(int type)
    {
        if (type == 1)
            return MessageType.image;
        else if (type == 3)
            return MessageType.video;
        else if (type == 2)
            return MessageType.audio;
        else if (type == 5)
            return MessageType.file;
        else if (type == 4)
            return MessageType.location;
        else if (type == 6)
            return MessageType.contact;

        return MessageType.empty_message;
    }

    /**
     * Tries a frame through MediaMetadataRetriever first, then source-specific fallbacks.
     * frameTime is in microseconds, and OPTION_CLOSEST_SYNC takes the nearest key frame. Returns
     * null when no route yields a bitmap.
     */
    public static Bitmap getVideoThumbnail(Uri modelUri, long frameTime)
    {
        if(modelUri == null) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap thumbBitmap;
        try {
            retriever.setDataSource(MyApplication.getAppContext(), modelUri);
            thumbBitmap = retriever.getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch(Exception ignored) {
            thumbBitmap = null;
        } finally {
            releaseQuietly(retriever);
        }
        if(thumbBitmap != null) return thumbBitmap;

        if("com.android.providers.media.documents".equals(modelUri.getAuthority()))
        {
            // The document id after the colon is the MediaStore row id, e.g. "video:57" gives 57
            // for the stored mini thumbnail.
            long id = Long.parseLong(modelUri.getLastPathSegment().split(":")[1]);
            return MediaStore.Video.Thumbnails.getThumbnail(MyApplication.getAppContext().getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        }
        if(modelUri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString()))
        {
            long id = Long.parseLong(modelUri.getLastPathSegment());
            return MediaStore.Video.Thumbnails.getThumbnail(MyApplication.getAppContext().getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);
        }
        // Only file URIs whose name suggests a video type are tried, using the URI's path or,
        // failing that, the string with its scheme removed.
        if(modelUri.toString().startsWith("file://") && isVideoType(URLConnection.guessContentTypeFromName(modelUri.toString())))
        {
            return ThumbnailUtils.createVideoThumbnail(modelUri.getPath() != null ? modelUri.getPath() : modelUri.toString().replace("file://",""), MediaStore.Video.Thumbnails.MINI_KIND);
        }
        // Blob URIs are read through a MediaDataSource. Data-source errors are wrapped as
        // IOException and swallowed, so the result is then null.
        if(BlobUriUtil.isBlobUri(modelUri) && isVideoType(BlobUriUtil.getMimeType(modelUri)))
        {
            Bitmap bitmap = null;
            try
            {
                MediaDataSource mediaDataSource = BlobUriUtil.provider.getMediaDataSource(MyApplication.getAppContext(), modelUri);
                if (mediaDataSource != null)
                {
                    MediaMetadataRetriever blobRetriever = new MediaMetadataRetriever();
                    try
                    {
                        try
                        {
                            blobRetriever.setDataSource(mediaDataSource);
                        } catch (Exception e)
                        {
                            throw new IOException(e);
                        }
                        bitmap = blobRetriever.getFrameAtTime(frameTime);
                    } finally
                    {
                        releaseQuietly(blobRetriever);
                    }
                }
            } catch (IOException ignored)
            {
            }
            return bitmap;
        }

        return null;
    }

    /**
     * release() can throw; catching here keeps the finally blocks above from replacing a method's
     * result with an exception.
     */
    private static void releaseQuietly(MediaMetadataRetriever retriever)
    {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased and so never checked, which lets any Throwable escape. The
        // RuntimeException return type lets callers write "throw sneakyThrow(e)" so that the
        // compiler accepts the method ends there.
        throw (T) thrown;
    }

}
