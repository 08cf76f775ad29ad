/*
 * Forwards upload progress of one file attachment. The handler and model are fixed at
 * construction. Each onProgress call looks up the handler's processor and the model's mime type
 * before publishing, so both must be set by the time progress starts.
 */
package app.attachment4;

import com.chat.android.messageModel.AttachmentMessageModel;

import app.chat.sync.AttachmentDataManager;

import app.upload.ProgressListener;

/**
 * Both kinds do the same thing: pass bytes read, total length and the mime type to ii.UploadProgressPublisher.O.
 */
public final class FileProgressListener implements ProgressListener {
    public final int kind;
    public final FileAttachmentHandler handler;
    public final AttachmentMessageModel model;

    public FileProgressListener(FileAttachmentHandler fileAttachmentHandler, AttachmentMessageModel attachmentMessageModel, int kind) {
        this.kind = kind;
        this.handler = fileAttachmentHandler;
        this.model = attachmentMessageModel;
    }

    @Override // app.upload.ProgressListener
    public final void onProgress(long bytesRead, long contentLength) {
        int kind = this.kind;
        AttachmentMessageModel attachmentMessageModel = this.model;
        AttachmentUploader attachmentUploader = this.handler;
        switch (kind) {
            case 0:
                // A processor of another type fails the cast with ClassCastException, and a null
                // one fails at getClass() with NullPointerException; nothing is published in
                // either case.
                AttachmentDataManager attachmentDataManager = (AttachmentDataManager) attachmentUploader.processor;
                String mimeType = attachmentMessageModel.mimeType;
                attachmentDataManager.getClass();
                // bytesRead and contentLength are passed unchanged; no fraction is computed in
                // this class.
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
