/*
 * Background task that holds one attachment's upload parameters. When run, it resolves the URI
 * through MultiTypeHolder.resolveUri with the task's realm. An AttachmentUploadCallback carrying
 * the same values and this task then finishes the work through the task's uploader and realm.
 */
package app.attachment;

import android.net.Uri;

import app.chat.media2.MultiHolder;
import app.chat.media2.MultiTypeHolder;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;

import com.chat.android.messageModel.FileMessageModel;

import background.BackgroundTask;

import io.realm.n0_2;

import upload.FieldUpdateStep;

public final class AttachmentUploadTask extends BackgroundTask {


    public final FieldUpdateStep uploader;

    public final Uri uri;
    public final FileMessageModel fileMessage;
    public final String folderName;
    public final String extension;

    public final String title;
    public final String subject;
    public final String description;

    public final UploadListener listener;

    /**
     * The MultiHolder is kept as the UploadListener handed on to the callback and the uploader.
     */
    public AttachmentUploadTask(FieldUpdateStep uploader, Uri uri, FileMessageModel fileMessage, String folderName, String extension, String title, String subject, String description, MultiHolder listener) {
        super();
        this.uploader = uploader;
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
    public final void run() {

        new AttachmentDataManager();
        new CallTaskManager(7);

        Uri uri = this.uri;
        // realm is inherited from BackgroundTask and read when run() starts, not at construction.
        n0_2 realm = this.realm;

        MultiTypeHolder.resolveUri(uri, false, realm, new AttachmentUploadCallback(this, uri, fileMessage, folderName, extension, title, subject, description, listener));

    }

}
