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

    /**
     * A uri of the app's own store (a blob uri); another app's content or a file is read through
     * the resolver (MediaUtils.getDisplayName names those by their cursor or path).
     */
    public static boolean isLocalUri(Uri uri) {
        return BlobUriUtil.isBlobUri(uri);
    }

    public static InputStream openInputStream(Context context, Uri uri) throws IOException {
        if (BlobUriUtil.isBlobUri(uri)) {
            return BlobUriUtil.INSTANCE.openInputStream(context, uri);
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
