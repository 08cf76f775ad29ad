/*
 * Saves one or more attachment models to app storage on a background thread and reports a pair of
 * status code and Uri. Each non-null model gets a normalized content type and a sanitized file
 * name. Its bytes are then written to a new file; a model without bytes only gets a file Uri
 * created. Status 1 means failure (the context is gone, or a model produced no Uri), and status 0
 * means success. The Uri is returned only when exactly one model was passed.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Pair;

import app.media3.MediaUtils;
import attachment.AttachmentType;

import java.lang.ref.WeakReference;
import java.util.Objects;

@SuppressWarnings("deprecation")
public final class MediaSaveTask extends AsyncTask<TaskFileModel, Void, Pair<Integer, Uri>> {

    /**
     * Held weakly so a task still running does not keep the context alive; if the context has been
     * collected, doInBackground returns status 1 without writing anything.
     */
    public final WeakReference<Context> contextRef;

    public MediaSaveTask(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final Pair<Integer, Uri> doInBackground(TaskFileModel... fileModels) {
        if (fileModels == null || fileModels.length == 0) {
            throw new AssertionError("must pass in at least one TaskFileModel");
        }
        Context context = contextRef.get();
        if (context == null) {
            return new Pair<Integer, Uri>(1, null);
        }

        Uri assetUri = null;
        for (TaskFileModel fileModel : fileModels) {
            if (fileModel == null) {
                continue;
            }
            String contentType =
                MediaUtils.normalizeMimeType(fileModel.contentType);
            Objects.requireNonNull(contentType);
            String fileName = fileModel.name;
            if (fileName == null) {
                // Without a name, the current time in milliseconds becomes the file name, which is
                // then sanitized like any other name.
                fileName = System.currentTimeMillis() + "";
            }
            fileName = MediaUtils.sanitizeFileName(fileName);

            // Reset for every model, so a failure in this model is not hidden by the Uri left over
            // from the previous one.
            assetUri = null;

            try {
                byte[] data = fileModel.data;
                String extension = fileModel.extension;
                AttachmentType mediaType = fileModel.mediaType;
                if (data != null) {
                    assetUri = MediaStorage.writeMediaFile(
                            data, mediaType, contentType, fileName, extension);
                } else {
                    assetUri =
                        MediaStorage.createMediaUri(contentType, mediaType, fileName, extension);
                }
            } catch (Exception ignore) { }
            // Any exception while writing leaves assetUri null, so the first failing model stops
            // the batch with status 1; models already written stay on disk.
            if (assetUri == null) {
                // Unexpected IOException.
                return new Pair<Integer, Uri>(1, null);
            }
        }

        // Counts the whole array, null entries included, so passing one model plus a null still
        // gives a null Uri.
        if (fileModels.length > 1) {
            return new Pair<Integer, Uri>(0, null);
        } else {
            return new Pair<Integer, Uri>(0, assetUri);
        }
    }

    @Override
    public final void onPostExecute(Pair<Integer, Uri> result) {
        super.onPostExecute(result);
        Context ctx = contextRef.get();
    }
}
