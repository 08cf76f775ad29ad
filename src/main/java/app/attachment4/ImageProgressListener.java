/*
 * Relays upload progress of one image attachment to the static publisher. The handler and model
 * are bound once at construction, and both are dereferenced on each onProgress call, so neither
 * may be null when the upload reports. The int kind is stored but changes nothing.
 */
package app.attachment4;

import com.chat.android.messageModel.AttachmentMessageModel;

import app.chat.sync.AttachmentDataManager;

import app.upload.ProgressListener;

/**
 * Both kinds are identical: bytes read, total length and mime type go to ii.UploadProgressPublisher.O.
 */
public final class ImageProgressListener implements ProgressListener {
    public final int kind;
    public final ImageAttachmentHandler handler;
    public final AttachmentMessageModel model;

    public ImageProgressListener(ImageAttachmentHandler imageAttachmentHandler, AttachmentMessageModel attachmentMessageModel, int kind) {
        this.kind = kind;
        this.handler = imageAttachmentHandler;
        this.model = attachmentMessageModel;
    }

    @Override // app.upload.ProgressListener
    public final void onProgress(long bytesRead, long contentLength) {
        int kind = this.kind;
        AttachmentMessageModel attachmentMessageModel = this.model;
        AttachmentUploader attachmentUploader = this.handler;
        switch (kind) {
            case 0:
                // The processor must be an AttachmentDataManager. Another type throws
                // ClassCastException and null throws NullPointerException at getClass(), both
                // before publishing.
                AttachmentDataManager attachmentDataManager = (AttachmentDataManager) attachmentUploader.processor;
                // The mime type is read fresh on each callback rather than captured at
                // construction.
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
