/*
 * Tells content-scheme uris apart and opens them through the context's content resolver. A null
 * stream from the resolver becomes a FileNotFoundException, so openStream never returns null.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Opens content uris. */
public final class ContentUriHelper {

    private ContentUriHelper() {
    }

    public static boolean isContentUri(Uri uri) {
        // A null uri counts as not content, and the scheme comparison is case-sensitive.
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme());
    }

    public static InputStream openStream(Context context, Uri uri) throws FileNotFoundException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new FileNotFoundException("No content for " + uri);
        }
        return stream;
    }
}
