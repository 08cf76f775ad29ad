package blob;

import android.content.Context;
import android.media.MediaDataSource;
import android.net.Uri;

import app.media.FileMediaDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The app's blob store: content imported into private storage, addressed by a blob uri that
 * BlobContentProvider serves to other apps. A blob uri reads
 * content://com.chat.android.blob/blob/TYPE/SUBTYPE/NAME/SIZE/ID, where NAME is "-" for a blob
 * without a display name.
 */
public final class BlobUriUtil {
    public static final String AUTHORITY = "com.chat.android.blob";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/blob");
    public static final BlobUriUtil INSTANCE = new BlobUriUtil();
    /** Where blob streams come from; the store itself. */
    public static final BlobUriUtil streamSource = INSTANCE;
    /** Where blob media data sources come from; the store itself. */
    public static final BlobUriUtil provider = INSTANCE;

    private static final String NO_NAME = "-";
    private static final int SEGMENTS = 6;

    private BlobUriUtil() {
    }

    public static boolean isBlobUri(Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme()) || !AUTHORITY.equals(uri.getAuthority())) {
            return false;
        }
        List<String> segments = uri.getPathSegments();
        return segments.size() == SEGMENTS && "blob".equals(segments.get(0));
    }

    /** The blob's mime type, e.g. "image/jpeg"; null for another uri. */
    public static String getMimeType(Uri uri) {
        if (!isBlobUri(uri)) {
            return null;
        }
        List<String> segments = uri.getPathSegments();
        return segments.get(1) + "/" + segments.get(2);
    }

    /** Whether the blob's fourth path segment (index 3) holds a display name. */
    public static boolean hasDisplayName(Uri uri) {
        return isBlobUri(uri) && !NO_NAME.equals(uri.getPathSegments().get(3));
    }

    /** The blob's size in bytes; null for another uri. */
    public static Long getSize(Uri uri) {
        if (!isBlobUri(uri)) {
            return null;
        }
        try {
            return Long.valueOf(uri.getPathSegments().get(4));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Long getLength(Uri uri) {
        return getSize(uri);
    }

    private static File directory(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "blobs");
        dir.mkdirs();
        return dir;
    }

    private static File file(Context context, Uri uri) throws FileNotFoundException {
        if (!isBlobUri(uri)) {
            throw new FileNotFoundException("Not a blob uri: " + uri);
        }
        return new File(directory(context), uri.getPathSegments().get(5));
    }

    /**
     * Copies the entry's stream into the store and closes it. The uri carries the number of bytes
     * really stored. The listeners are the callers' completion hooks; the copy completes before
     * this returns, so the uri (or the exception) is the whole answer.
     */
    public final synchronized Uri store(Context context, BlobEntry entry, Object onStored, Object onError) throws FileNotFoundException {
        File target = new File(directory(context), entry.id);
        long written = 0;
        try (InputStream in = entry.input; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                written += count;
            }
        } catch (IOException e) {
            target.delete();
            throw new FileNotFoundException("Blob not stored: " + e.getMessage());
        }
        String mime = entry.mimeType != null && entry.mimeType.indexOf('/') > 0 ? entry.mimeType : "application/octet-stream";
        int slash = mime.indexOf('/');
        return CONTENT_URI.buildUpon()
                .appendPath(mime.substring(0, slash))
                .appendPath(mime.substring(slash + 1))
                .appendPath(entry.name == null || entry.name.isEmpty() ? NO_NAME : entry.name)
                .appendPath(String.valueOf(written))
                .appendPath(entry.id)
                .build();
    }

    public final synchronized boolean delete(Context context, Uri uri) {
        try {
            return file(context, uri).delete();
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    public final InputStream openInputStream(Context context, Uri uri) throws IOException {
        return new FileInputStream(file(context, uri));
    }

    /** A stream of the blob that starts position bytes in. */
    public final InputStream openAtPosition(Context context, Uri uri, long position) throws IOException {
        InputStream in = openInputStream(context, uri);
        long left = position;
        while (left > 0) {
            long skipped = in.skip(left);
            if (skipped <= 0) {
                in.close();
                throw new IOException("Position " + position + " is past the end of " + uri);
            }
            left -= skipped;
        }
        return in;
    }

    /** The blob as a MediaDataSource, for thumbnails and metadata; null for a missing blob. */
    public final MediaDataSource getMediaDataSource(Context context, Uri uri) {
        try {
            File blob = file(context, uri);
            return blob.exists() ? new FileMediaDataSource(blob, blob.length()) : null;
        } catch (FileNotFoundException e) {
            return null;
        }
    }
}
