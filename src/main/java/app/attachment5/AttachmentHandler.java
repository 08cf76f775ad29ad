/*
 * Per-kind attachment contract: prepareContent readies a model's payload and reports success;
 * obtainCache yields a pending or new uploader per key.
 */
package app.attachment5;

import com.chat.android.messageModel.AttachmentMessageModel;

import app.attachment4.AttachmentUploader;

import app.message.MessageCallback;

public interface AttachmentHandler {
    boolean prepareContent(AttachmentMessageModel attachmentMessageModel);

    AttachmentUploader obtainCache(String key, MessageCallback messageCallback);
}
