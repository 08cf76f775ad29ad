/*
 * Runs once the attachment for a URI has been resolved. It takes the AttachmentModel, picks the
 * UriModel for the task's URI, and records the URIs, folder, extension suffix and source path on
 * the file message. It then starts the upload through the task's uploader, with a request built
 * from title, subject, description, extension, URI model and folder, passing the listener along.
 */
package app.attachment;

import android.net.Uri;

import app.realm.callback.RealmCallback;

import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel;
import com.chat.android.messageModel.FileMessageModel;

import io.realm.n0_2;

import app.text.AudioSampleRates;

import upload.FieldUpdateStep;

public final class AttachmentUploadCallback implements RealmCallback {

    public final AttachmentUploadTask task;
    public final Uri uri;
    public final FileMessageModel fileMessage;
    public final String folderName;
    public final String extension;
    public final String title;
    public final String subject;
    public final String description;
    public final UploadListener listener;

    public AttachmentUploadCallback(AttachmentUploadTask task, Uri uri, FileMessageModel fileMessage, String folderName, String extension, String title, String subject, String description, UploadListener listener) {
        this.task = task;
        this.uri = uri;
        this.fileMessage = fileMessage;
        this.folderName = folderName;
        this.extension = extension;
        this.title = title;
        this.subject = subject;
        this.description = description;
        this.listener = listener;
    }

    @Override
    public final void apply2(Object x, n0_2 realm) {

        String folderName = this.folderName;
        String extension = this.extension;

        String title = this.title;
        String subject = this.subject;
        String description = this.description;

        AttachmentModel attachment = (AttachmentModel) x;

        AttachmentUploadTask task = this.task;

        // A null attachment does nothing, so neither the file message nor the listener is touched
        // from here.
        if (attachment != null) {

            UriModel uriModel =attachment.resolveUriModel(uri);
            String sourcePath = uriModel.getPreferredUri().getPath();
            FileMessageModel fileMessage = this.fileMessage;

            // The suffix is "." joined with the extension through AudioSampleRates.concat.
            fileMessage.setUris(uriModel, folderName, AudioSampleRates.concat(".", extension));
            fileMessage.sourcePath = sourcePath;

            FieldUpdateStep uploader = task.uploader;
            // The upload uses the task's realm, not the realm handed to apply2.
            uploader.upload(sourcePath, uploader.buildRequest(title, subject, description, extension, uriModel, folderName), task.realm, listener);

        }

    }
}
