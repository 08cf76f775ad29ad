/*
 * Forwards download progress for a video message to UploadProgressPublisher, tagged with the
 * message's mime type.
 */
package app.attachment4;

import com.chat.android.messageModel.AttachmentMessageModel;

import ii.UploadProgressPublisher;

import app.upload.ProgressListener;

public final class UploadProgressCallback implements ProgressListener {

    public final int index;
    public final VideoUploader uploader;
    public final AttachmentMessageModel message;

    public UploadProgressCallback(VideoUploader videoUploader, AttachmentMessageModel videoMessageModel, int index) {
        this.index = index;
        this.uploader = videoUploader;
        this.message = videoMessageModel;
    }

    @Override // app.upload.ProgressListener
    public final void onProgress(long j, long j10) {
        int mode = this.index;
        AttachmentMessageModel attachmentMessageModel = this.message;
        // Index 0 marks group header requests and index 1 marks plain GETs, as chosen in
        // uploadAttachment. Both branches pass the two counts and the mime type on unchanged, so
        // the index does not change the output.
        switch (mode) {
            case 0:
                String str = attachmentMessageModel.mimeType;
                UploadProgressPublisher.O(j, j10, str);
                return;
            default:
                String str2 = attachmentMessageModel.mimeType;
                UploadProgressPublisher.O(j, j10, str2);
                return;
        }
    }
}
