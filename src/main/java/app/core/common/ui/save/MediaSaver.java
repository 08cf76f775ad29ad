/*
 * save inserts a MediaStore row named, typed and dated from the SaveRequest, then streams the
 * source uri's bytes into it. It returns the new uri, or null after deleting the row if anything
 * fails. saveToGallery runs save off the main thread and shows a toast on null.
 */
package app.core.common.ui.save;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.media.MediaStorage;
import app.ui.toast.ToastDuration;
import com.chat.android.R;
import dialogs.DialogUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a file into the shared media collection of its type (Pictures, Movies, Music or Downloads). */
public final class MediaSaver {

    /** The copy runs on a background thread; a failure is reported with a toast. */
    public static void saveToGallery(Context context, SaveRequest request) {
        // Keeping only the application context stops the thread from holding the calling activity
        // alive.
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            if (save(appContext, request) == null) {
                DialogUtils.showToast(appContext, appContext.getString(R.string.notFoundDownloadedFile), ToastDuration.Short);
            }
        }, "MediaSaver").start();
    }

    public static Uri save(Context context, SaveRequest request) {
        String mime = request.mimeType != null ? request.mimeType : "application/octet-stream";
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, request.name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // DATE_ADDED is in seconds while request.time is in milliseconds, so 5000 ms is stored as
        // 5.
        values.put(MediaStore.MediaColumns.DATE_ADDED, request.time / 1000);
        if (Build.VERSION.SDK_INT >= 29) {
            // RELATIVE_PATH exists only from API 29 on; if directoryForMime gives Pictures, folder
            // Chat yields Pictures/Chat, and a null or empty folder gives just Pictures.
            String folder = request.folder == null || request.folder.isEmpty() ? "" : File.separator + request.folder;
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, MediaStorage.directoryForMime(mime) + folder);
        }
        Uri target = resolver.insert(MediaStorage.contentUriForMime(mime), values);
        if (target == null || request.uri == null) {
            if (target != null) {
                resolver.delete(target, null, null);
            }
            return null;
        }
        try (InputStream in = resolver.openInputStream(request.uri);
             OutputStream out = resolver.openOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return target;
        } catch (Exception e) {
            // Any failure while copying removes the half-written row, so the collection keeps no
            // broken entry.
            resolver.delete(target, null, null);
            return null;
        }
    }
}
