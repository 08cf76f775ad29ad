/*
 * Turns upload progress callbacks into EventBus events. Each onProgress call builds a fresh
 * LocationInfo and posts it on the default bus, whatever the kind: its address field holds the
 * model's mime type and its distance field holds the fraction uploaded.
 */
package app.attachment4;

import com.chat.android.messageModel.AttachmentMessageModel;

import app.model3.LocationInfo;

import app.upload.ProgressListener;

public final class AttachmentProgressListener implements ProgressListener {
    public final int kind;
    public final AttachmentMessageModel model;

    public AttachmentProgressListener(AttachmentMessageModel attachmentMessageModel, int kind) {
        this.kind = kind;
        this.model = attachmentMessageModel;
    }

    @Override // app.upload.ProgressListener
    public final void onProgress(long bytesRead, long contentLength) {
        int kind = this.kind;
        LocationInfo locationInfo;
        AttachmentMessageModel attachmentMessageModel = this.model;
        switch (kind) {
            case 0:
                String mimeType = attachmentMessageModel.mimeType;
                eventbus.EventBus eventBus = eventbus.EventBus.getDefault();
                locationInfo = new LocationInfo();
                locationInfo.address = mimeType;
                // Float division of the byte counts: 512 of 2048 gives 0.25. A zero contentLength
                // gives Infinity, or NaN when bytesRead is also zero, rather than throwing.
                locationInfo.distance = ((float) bytesRead) / ((float) contentLength);
                eventBus.post(locationInfo);
                return;
            default:
                String mimeType2 = attachmentMessageModel.mimeType;
                eventbus.EventBus eventBus2 = eventbus.EventBus.getDefault();
                locationInfo = new LocationInfo();
                locationInfo.address = mimeType2;
                locationInfo.distance = ((float) bytesRead) / ((float) contentLength);
                eventBus2.post(locationInfo);
                return;
        }
    }
}
