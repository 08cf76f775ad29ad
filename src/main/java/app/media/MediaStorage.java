/*
 * Moves media between content Uris, app-private files and the shared MediaStore. Incoming Uris and
 * streams are copied into the blob store, with stores serialized on its shared instance. Outgoing
 * bytes go either to a file in the app's files directory under a folder for each attachment kind,
 * or, for JPEGs, into the public Pictures area. On API 29 and later that is a pending MediaStore
 * row; on earlier APIs it is a plain file. Helper methods map MIME types to public directories,
 * collection Uris and folder names. An instance also resolves a transport backend factory by name
 * from service metadata and caches the name map.
 */
package app.media;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.dispatch.RealmQueryHelper;
import app.jobs2.QueryMapper;
import app.media3.MediaUtils;
import com.chat.android.MyApplication;
import com.chat.android.R;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import blob.BlobEntry;
import blob.BlobUriUtil;
import blob.ContentUriHelper;
import attachment.AttachmentType;
import types.MessageType;
import app.network.NetworkUtils;
import storage.StorageHelper;
import update.FieldUpdateStep;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class MediaStorage {

    /**
     * Only getBackend uses this context, to read the package's service metadata.
     */
    public final Context context;

    public MediaStorage(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the Uri is null or cannot be opened (a SecurityException counts as that).
     * Returns the Uri unchanged when it is already a blob Uri. Otherwise it returns a new blob Uri
     * that holds a copy of the content.
     */
    public static Uri importUri(Context context,
                                         Uri uri) throws FileNotFoundException {
        InputStream input = null;
        String contentType, name, extension;
        long size;

        if (uri == null) {
            return null;
        }

        if (ContentUriHelper.isBlobUri(uri)) {
            // No need to import
            return uri;
        }

        try {
            input = context.getContentResolver().openInputStream(uri);
        } catch (SecurityException e) { }
        if (input == null) {
            return null;
        }
        size = MediaUtils.getFileSize(uri);
        name = MediaUtils.getDisplayName(uri);
        if (name != null && !name.isEmpty()) {
            int pos = name.lastIndexOf('.');
            // The extension is the text after the last dot, or empty when there is no dot or the
            // only dot leads. For example, "clip.mp4" gives "mp4" and ".hidden" gives "".
            extension = (pos > 0) ? name.substring(pos + 1) : "";

            // Cuts the extension at its last space, so "jpg (1)" becomes "jpg". A space at
            // position 0 is left in place.
            if (extension.contains(" ")) {
                int idx = extension.lastIndexOf(' ');
                if (idx > 0) {
                    extension = extension.substring(0, idx);
                }
            }

            contentType = MediaUtils.mimeFromExtension("." + extension);
        } else {
            contentType = null;
        }
        // Lookup falls back step by step: first the name's extension, then two further lookups
        // that work on the Uri itself.
        if (contentType == null) {
            contentType = MediaUtils.getMimeType(context, uri);
        }
        if (contentType == null) {
            contentType = FieldUpdateStep.detectMimeType(context, uri);
        }

        BlobUriUtil blobUriUtil = BlobUriUtil.INSTANCE;
        // Stores into the shared blob util are serialized on its instance. The open input stream
        // is handed to the entry and is not closed in this method.
        synchronized (blobUriUtil) {
            BlobEntry blobUri = new BlobEntry(
                input, UUID.randomUUID().toString(), contentType, name, size);

            uri = blobUriUtil.store(context, blobUri,
                new QueryMapper(13), new QueryMapper(14));
        }
        return uri;
    }

    /**
     * Reads the whole content into memory. Returns null when the network policy for the media kind
     * disallows it, when the Uri is null or cannot be opened, or when reading or closing fails.
     */
    public static byte[] readUriBytes(Uri uri, MessageType mediaKind,
			boolean alertIfNoWifi) {
        // The policy check runs before the null check, so a disallowed kind returns null even when
        // the Uri is valid; alertIfNoWifi is passed straight through to the check.
        if (!NetworkUtils.checkAllowed(MyApplication.getAppContext(),
				alertIfNoWifi, mediaKind)) {
            return null;
        }
        if (uri == null) {
            return null;
        }
        InputStream input = null;
        try {
            input = ContentUriHelper.openInputStream(MyApplication.getAppContext(), uri);
        } catch (Exception e) { }
        if (input == null) {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) { }
            return null;
        }
        byte[] data;
        try {
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 1024 * 4;
            byte[] buffer = new byte[bufferSize];
            int len = 0;
            // Copies in 4 KB chunks until read returns -1; the buffer grows to hold the full
            // content.
            while ((len = input.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }
            input.close();
            data = byteBuffer.toByteArray();
        } catch (Throwable e) {
            try {
                input.close();
            } catch (Throwable e2) {
                e.addSuppressed(e2);
            }
            // After a best-effort close, an Error is rethrown with any close failure attached as
            // suppressed; any other Throwable turns into a null result.
            if (e instanceof Error) {
                throw (Error) e;
            }
            return null;
        }
        try {
            input.close();
        } catch (Exception e) {
            return null;
        }
        return data;
    }


    /**
     * Works like importUri, but the caller supplies the type, name and size instead of reading
     * them from a Uri. The size recorded is ten more than given, so 1000 becomes 1010. Returns
     * null for a null stream.
     */
    public static Uri importStream(Context context, String contentType,
            String name, long size, InputStream input) throws FileNotFoundException {
        if (input == null) {
            return null;
        }
        Uri uri;
        BlobUriUtil blobUriUtil = BlobUriUtil.INSTANCE;
        synchronized (blobUriUtil) {
            // Why increase by ten bytes?
            BlobEntry blobUri = new BlobEntry(
                    input, UUID.randomUUID().toString(),
                    contentType, name, size + 10);
            uri = blobUriUtil.store(context, blobUri,
                    new QueryMapper(13), new QueryMapper(14));
        }
        return uri;
    }

    /**
     * Deletes a file or a whole directory tree depth first, removing children before their
     * directory because a non-empty directory cannot be deleted. The policy check runs again at
     * every level. Any exception, such as listFiles returning null, silently ends the walk at that
     * point.
     */
    public static void deleteRecursively(MessageType mediaKind, File rootObj) {
        if (!NetworkUtils.checkAllowed(MyApplication.getAppContext(), false, mediaKind)) { return; }
        try {
            if (rootObj.isDirectory()) {
                for (File child : rootObj.listFiles()) {
                    deleteRecursively(mediaKind, child);
                }
            }
            rootObj.delete();
        } catch (Exception e) { }
    }

    /**
     * Maps each backend name to a factory class name. It stays null until the first getBackend
     * call builds it, and after that it is never rebuilt.
     */
    public Map<String, String> backendMap = null;
    
    /**
     * Builds the map once from the metadata of the TransportBackendDiscovery service, then creates
     * the mapped class through its no-argument constructor. Returns null when the name is unknown
     * or the class cannot be loaded or created.
     */
    public final CctBackendFactory getBackend(String backendName){
        if(backendMap == null){
            Context context = this.context;
            BaseBundle metaData = null;

            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager != null) {
                    ComponentName componentName = new ComponentName(context, TransportBackendDiscovery.class);
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(componentName, PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        metaData = serviceInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A missing service is treated like having no metadata, which leads to an empty
                // map below.
                metaData = null;
            }
            Map<String, String> map;
            if (metaData == null) {
                // The empty map is cached too, so later calls do not query the package manager
                // again and every lookup returns null.
                map = Collections.emptyMap();
            } else {
                HashMap<String, String> hashMap = new HashMap<>();
                for (String key : metaData.keySet()) {
                    Object value = metaData.get(key);
                    // Only String values under keys that start with "backend:" count. Each
                    // comma-separated, trimmed, non-empty name maps to the key minus that
                    // 8-character prefix. For example, key "backend:x.F" with value "a, b" maps
                    // both "a" and "b" to "x.F". A later key that lists the same name overwrites
                    // the earlier one.
                    if ((value instanceof String) && key.startsWith("backend:")) {
                        for (String next : ((String) value).split(",", -1)) {
                            String trim = next.trim();
                            if (!trim.isEmpty()) {
                                hashMap.put(trim, key.substring(8));
                            }
                        }
                    }
                }
                map = hashMap;
            }
            this.backendMap = map;
        }
        String className = this.backendMap.get(backendName);
        if (className == null) {
            return null;
        }
        //noinspection TryWithIdenticalCatches
        try {
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (ClassNotFoundException c) {
            String.format("Class %s is not found.", new Object[]{className});
        } catch (IllegalAccessException i) {
            String.format("Could not instantiate %s.", new Object[]{className});
        } catch (InstantiationException i) {
            String.format("Could not instantiate %s.", new Object[]{className});
        } catch (NoSuchMethodException n) {
            String.format("Could not instantiate %s", new Object[]{className});
        } catch (InvocationTargetException in) {
            String.format("Could not instantiate %s", new Object[]{className});
        }
        return null;
    }
    /**
     * Chooses a code from the exception's text: 13 when it contains "No space left", 14 for
     * "Permission denied", and 1 otherwise. These match the codes given to the blob store above.
     */
    public static int errorCodeFor(Exception e) {
        int result = 1;
        if (e.toString().contains("No space left")) {
            result = 13;
        } else if (e.toString().contains("Permission denied")) {
            result = 14;
        }
        return result;
    }

    /**
     * Chooses a public directory by MIME prefix. Anything that is not video, audio or image, such
     * as "application/pdf", goes to Downloads. A null mime throws.
     */
    public static String directoryForMime(String mime) {
        if (mime.startsWith("video/")) {
            return Environment.DIRECTORY_MOVIES;
        } else if (mime.startsWith("audio/")) {
            return Environment.DIRECTORY_MUSIC;
        } else if (mime.startsWith("image/")) {
            return Environment.DIRECTORY_PICTURES;
        } else {
            return Environment.DIRECTORY_DOWNLOADS;
        }
    }

    /**
     * Reads the app name and picks a suffix by attachment type, then passes both to a helper that
     * forms the folder name. Any type not listed, null included, gets " File".
     */
    public static String folderName(AttachmentType type) {
        String suffix;
        String appName = MyApplication.getAppContext().getString(R.string.app_name);

        if (type == AttachmentType.IMAGE) {
            suffix = " Image";
        }
        else if (type == AttachmentType.VIDEO) {
            suffix = " Video";
        }
        else if (type == AttachmentType.AUDIO) {
            suffix = " Audio";
        }
        else if (type == AttachmentType.THUMBNAIL) {
            suffix = " Thumbnail";
        }
        else if (type == AttachmentType.MODIFIED_VIDEO) {
            suffix = " ModifiedVideo";
        }
        else {
            suffix = " File";
        }
        return SharedStaticHelpers.k(appName, suffix);
    }

    /**
     * Chooses the MediaStore collection by MIME prefix. Other types use the Downloads collection
     * on API 29 and later, where it exists, and a file Uri for the public Downloads directory on
     * earlier APIs.
     */
    public static Uri contentUriForMime(String mime) {
        if (mime.startsWith("video/")) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (mime.startsWith("audio/")) {
            return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else if (mime.startsWith("image/")) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            if (Build.VERSION.SDK_INT < 29) {
                return Uri.fromFile(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
            } else {
                return MediaStore.Downloads.EXTERNAL_CONTENT_URI;
            }
        }
    }

    /**
     * Creates the directory and any missing parents. On API 26 and later a failure throws; the
     * mkdirs path below 26 ignores its result.
     */
    public static void ensureDirectory(File dir) throws IOException {
        if (Build.VERSION.SDK_INT >= 26) {
            if (!dir.exists()) {
                StorageHelper.createDirectories(Paths.get(dir.getAbsolutePath()), new FileAttribute[0]);
            }
        } else {
            dir.mkdirs();
        }
    }

    /**
     * Saves JPEG bytes to the shared Pictures area and returns the resulting Uri. The file name is
     * the current millisecond time plus the resolved extension. If the policy check fails, no Uri
     * is built and the method throws IOException.
     */
    public static Uri saveJpeg(Context context, byte[] jpegData) throws IOException {
        Uri mediaUri = null;
        String content_type = "image/jpeg";
        if (NetworkUtils.checkAllowed(
                MyApplication.getAppContext(), false, MediaUtils.toMessageTypeFromMime(content_type))) {
            final String ext = MediaUtils.resolveExtension(null, ".jpg", content_type);
            final AttachmentType dataType = MediaUtils.toMediaKind(content_type);

            long now = System.currentTimeMillis();

            String filenamePath = now + ext;
            Uri mediaCollectionUri = contentUriForMime(content_type);
            String directoryName = directoryForMime(content_type);
            String folderName = folderName(dataType);

            String mediaPath = RealmQueryHelper.appendAll(
                    new StringBuilder().append(Environment.getExternalStorageDirectory().getPath()),
                    File.separator, directoryName);

            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29 and later a pending MediaStore row is inserted first. If that yields
                // null, one retry uses the sanitized name with the time and extension appended a
                // second time.
                mediaUri = insertPendingImage(filenamePath, now, mediaCollectionUri);
                if (mediaUri == null) {
                    mediaUri = insertPendingImage(new File(MediaUtils
                            .sanitizeFileName(filenamePath)).getName() + now + ext, now, mediaCollectionUri);
                }
            } else {
                File directoryFile = new File(mediaPath);
                ensureDirectory(directoryFile);
                File mediaStorageDirFile = new File(directoryFile, folderName);
                ensureDirectory(mediaStorageDirFile);
                File saveFile = new File(mediaStorageDirFile
                        + File.separator + filenamePath);
                // Below API 29, the folders are created first. An existing MediaStore entry for
                // the exact path is reused; otherwise the plain file Uri is used.
                mediaUri = MediaUtils.findMediaStoreUri(mediaPath
                        + File.separator + folderName
                        + File.separator + filenamePath, content_type);
                if (mediaUri == null) {
                    mediaUri = Uri.fromFile(saveFile);
                }
            }
        }

        String absoluteLocalMediaPath = MediaUtils.getFilePathFromUri(mediaUri, content_type, ".jpg");

        if (mediaUri == null) {
            throw new IOException("mediaUri olusturulamadi null");
        }
        // The pending flag is cleared in finally, so the row becomes visible even when the write
        // fails. Such a failure still returns the Uri instead of throwing.
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
            OutputStream output = null;

            try {
                output = resolver.openOutputStream(mediaUri);
                if (output == null) {
                    throw new IOException("Failed to open output stream.");
                }
                output.write(jpegData);
            } catch (Exception e) {
                return mediaUri;
            } finally {
                ContentValues values2 = new ContentValues();
                values2.put(MediaStore.Video.Media.IS_PENDING, 0);
                resolver.update(mediaUri, values2, null, null);

                if (output != null) {
                    output.close();
                }
            }
        } else {
            File saveFile = new File(absoluteLocalMediaPath);
            FileOutputStream output = new FileOutputStream(saveFile);
            try {
                output.write(jpegData);
            } finally {
                output.close();
            }

            // Below API 29 the written file is registered in the images collection only when
            // gallery saving is allowed. Either way, the returned Uri is a file Uri.
            if (NetworkUtils.checkGalleryAllowed(context, false, MessageType.image)) {
                ContentValues values = new ContentValues(3);
                values.put(MediaStore.Images.ImageColumns.DATA, saveFile.getAbsolutePath());
                values.put(MediaStore.Video.Media.MIME_TYPE, content_type);
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());

                MyApplication.getAppContext().getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
            }
            mediaUri = Uri.fromFile(saveFile);
        }
        return mediaUri;
    }

    /**
     * Builds the relative path from the public directory, a separator, the type's folder name and
     * a trailing separator. insertPendingImage uses it as the RELATIVE_PATH column.
     */
    public static String relativePathForMime(String mime) {
        String directory = directoryForMime(mime);
        String folder = folderName(MediaUtils.toMediaKind(mime));
        return SharedStaticHelpers.m(directory)
            .append(File.separator)
            .append(folder)
            .append(File.separator).toString();
    }

    /**
     * Creates a fresh file Uri in the app's files directory and writes every byte to it. The
     * stream is closed even if the write throws.
     */
    public static Uri writeMediaFile(byte[] data,
            AttachmentType mediaType, String contentType,
            String name, String extension) throws IOException {
        Uri uri = createMediaUri(contentType, mediaType, name, extension);
        if (uri == null) {
            throw new IOException("mediaUri olusturulamadi null");
        }
        FileOutputStream output = new FileOutputStream(uri.getPath());
        try {
            output.write(data);
        } finally {
            output.close();
        }
        return uri;
    }
    /**
     * Inserts a pending JPEG row under the image relative path, then opens and closes an output
     * stream once to check that the row is writable. It clears the pending flag in finally,
     * ignoring any failure to do so. Returns null when the insert or the open yields null. An
     * exception from opening propagates after the flag is cleared.
     */
    public static Uri insertPendingImage(String filenamePath, long now, Uri mediaCollectionUri)
            throws IOException {
        final String content_type = "image/jpeg";
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, filenamePath);
        values.put(MediaStore.Video.Media.MIME_TYPE, content_type);
        values.put(MediaStore.Video.Media.DATE_ADDED, now);
        values.put(MediaStore.Video.Media.DATE_MODIFIED, now);
        values.put(MediaStore.Video.Media.IS_PENDING, 1);
        values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePathForMime(content_type));

        ContentResolver resolver = MyApplication.getAppContext().getContentResolver();
        Uri mediaUri = resolver.insert(mediaCollectionUri, values);
        if (mediaUri == null) {
            return null;
        }

        try {
            OutputStream output = resolver.openOutputStream(mediaUri);
            if (output == null) {
                return null;
            }
            output.close();
        } finally {
            ContentValues values2 = new ContentValues();
            values2.put(MediaStore.Video.Media.IS_PENDING, 0);
            try {
                resolver.update(mediaUri, values2, null, null);
            } catch (Exception e) {}
        }
        return mediaUri;
    }


    /**
     * Builds a file Uri in the app's folder for the attachment kind, without creating the file.
     * The base name is the sanitized name's last path segment, or, with no name, a helper value
     * built from the Unix time in seconds.
     */
    public static Uri createMediaUri(String contentType,
            AttachmentType mediaType, String name, String extension) throws IOException {
        long now = System.currentTimeMillis();
        long unixTime = TimeUnit.MILLISECONDS.toSeconds(now);

        extension = MediaUtils.resolveExtension(null, extension, contentType);
        String filenamePath;
        if (name == null || name.isEmpty()) {
            filenamePath = SharedStaticHelpers.h("", unixTime);
        } else {
            name = MediaUtils.sanitizeFileName(name);
            filenamePath = new File(name).getName();
        }

        // Removes every character in the class, hyphens and dots included, so "my.photo-1" becomes
        // "myphoto1". The extension is added afterwards and keeps its own form.
        filenamePath = filenamePath.replaceAll(
                "[$&+,:;=?@#|'<>.^*()%!-]", "");

        File namematch = new File(MyApplication.getAppContext().getFilesDir(), folderName(mediaType));
        ensureDirectory(namematch);

        // The "-" and System.nanoTime() suffix make two calls with the same name produce different
        // files.
        File saveFile = new File(namematch,
                RealmQueryHelper.builderWith(filenamePath, "-")
                .append(System.nanoTime())
                .append(extension).toString());
        return Uri.fromFile(saveFile);
    }

    /**
     * Ignores null or empty paths. Otherwise it deletes the file or the whole tree under the same
     * policy check as deleteRecursively.
     */
    public static void deleteFilePath(String absoluteLocalMediaPath, MessageType mediaKind) {
        if (absoluteLocalMediaPath == null || absoluteLocalMediaPath.isEmpty()) {
            return;
        }
        File file = new File(absoluteLocalMediaPath);
        MediaStorage.deleteRecursively(mediaKind, file);
    }
}
