package app.storage;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Removes the temporary copies the media editor keeps: files in the app's cache directory, or
 * entries of the app's own content providers. Anything else (the user's own media) is left.
 */
public final class TempFileManager {

    public static final TempFileManager INSTANCE = new TempFileManager();

    private TempFileManager() {
    }

    public final boolean delete(Context context, Uri uri) {
        if (uri == null) {
            return false;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            try {
                String cache = context.getCacheDir().getCanonicalPath();
                return file.getCanonicalPath().startsWith(cache + File.separator) && file.delete();
            } catch (IOException e) {
                return false;
            }
        }
        String authority = uri.getAuthority();
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && authority != null
                && authority.startsWith(context.getPackageName())) {
            return context.getContentResolver().delete(uri, null, null) > 0;
        }
        return false;
    }
}
