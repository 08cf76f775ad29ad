package blob;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Opens the uris that attachments use: blob uris from the blob store, others through the resolver. */
public final class ContentUriHelper {

    private ContentUriHelper() {
    }

    public static boolean isBlobUri(Uri uri) {
        return BlobUriUtil.isBlobUri(uri);
    }

    /** A content or file uri, which lives on this device. */
    public static boolean isLocalUri(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return "content".equals(scheme) || "file".equals(scheme);
    }

    public static InputStream openInputStream(Context context, Uri uri) throws IOException {
        if (BlobUriUtil.isBlobUri(uri)) {
            return BlobUriUtil.INSTANCE.openInputStream(context, uri);
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
