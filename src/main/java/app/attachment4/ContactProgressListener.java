/*
 * Bridges upload progress of one contact attachment to the shared progress publisher. The handler
 * and model are fixed at construction. Each onProgress call reads the handler's processor and the
 * model's mime type at call time, so both must be set once progress starts.
 */
package app.attachment4;

import com.chat.android.messageModel.AttachmentMessageModel;

import app.chat.sync.AttachmentDataManager;

import app.upload.ProgressListener;

/**
 * Both kinds do the same thing: forward bytes read, total length and the model's mime type to
 * ii.UploadProgressPublisher.O.
 */
public final class ContactProgressListener implements ProgressListener {
    public final int kind;
    public final ContactAttachmentHandler handler;
    public final AttachmentMessageModel model;

    public ContactProgressListener(ContactAttachmentHandler contactAttachmentHandler, AttachmentMessageModel attachmentMessageModel, int kind) {
        this.kind = kind;
        this.handler = contactAttachmentHandler;
        this.model = attachmentMessageModel;
    }

    @Override // app.upload.ProgressListener
    public final void onProgress(long bytesRead, long contentLength) {
        int kind = this.kind;
        AttachmentMessageModel attachmentMessageModel = this.model;
        AttachmentUploader attachmentUploader = this.handler;
        switch (kind) {
            case 0:
                // The cast throws ClassCastException if the processor is not an
                // AttachmentDataManager. getClass() below throws NullPointerException if it is
                // null, before anything is published.
                AttachmentDataManager attachmentDataManager = (AttachmentDataManager) attachmentUploader.processor;
                // mimeType is read on every call, so a change to the model between callbacks shows
                // up in the next report.
                String mimeType = attachmentMessageModel.mimeType;
                attachmentDataManager.getClass();
                ii.UploadProgressPublisher.O(bytesRead, contentLength, mimeType);
                return;
            default:
                AttachmentDataManager attachmentDataManager2 = (AttachmentDataManager) attachmentUploader.processor;
                String mimeType2 = attachmentMessageModel.mimeType;
                attachmentDataManager2.getClass();
                ii.UploadProgressPublisher.O(bytesRead, contentLength, mimeType2);
                return;
        }
    }
}
