package app.media;

import android.net.Uri;

import androidx.core.content.FileProvider;

import com.chat.android.MyApplication;

import java.io.File;

/**
 * Content uris for the app's own files, so that another app (the camera) may write them; served
 * by the app's FileProvider under "<package>.fileprovider".
 */
public final class FileUriProvider {

    private FileUriProvider() {
    }

    public static Uri getUri(File file) {
        String authority = MyApplication.getAppContext().getPackageName() + ".fileprovider";
        return FileProvider.getUriForFile(MyApplication.getAppContext(), authority, file);
    }
}
