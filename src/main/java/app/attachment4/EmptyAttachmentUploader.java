/*
 * A do-nothing uploader. Both abstract callbacks are empty, and it is built through the mode 0
 * constructor.
 */
package app.attachment4;

import com.chat.android.messageModel.AttachmentMessageModel;

import io.realm.n0_2;

public final class EmptyAttachmentUploader extends AttachmentUploader {
    @Override
    public final void onUploadSuccess(String str, n0_2 realm) {
    }

    @Override
    public final void cancelUpload(AttachmentMessageModel attachmentMessageModel) {
    }
}
