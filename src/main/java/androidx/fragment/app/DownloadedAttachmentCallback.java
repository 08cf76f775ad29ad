package androidx.fragment.app;

import com.chat.android.MyApplication;
import com.chat.android.messageModel.AttachmentMessageModel;

import app.attachment4.AttachmentUploader;
import app.chat.conversation.MessageSender;
import app.media3.MediaUtils;
import app.message.MessageCallback;
import app.realm.callback.RealmCallback;
import io.realm.n0_2;

/**
 * The downloaded, still encrypted content of a received attachment (MediaCallback kind 0), once
 * its message is found again by the temporary url (ConversationTask kind 10). Kind 1: the bytes go
 * on the message's model, flagged as content, and the model goes to the crypto hub, which decrypts
 * it with the chat's session (MessageUpdateTask). A message deleted meanwhile, or whose download was
 * cancelled (state 8 lists it in MediaUtils.removedPaths), takes nothing. With no hub handed in (a
 * retried download), the application's hub is used.
 */
public final class DownloadedAttachmentCallback implements RealmCallback {
    public final AttachmentMessageModel model;
    public final byte[] bytes;
    public final MessageCallback callback;
    public final AttachmentUploader uploader;
    public final int kind;

    public DownloadedAttachmentCallback(AttachmentMessageModel model, byte[] bytes, MessageCallback callback, AttachmentUploader uploader, int kind) {
        this.model = model;
        this.bytes = bytes;
        this.callback = callback;
        this.uploader = uploader;
        this.kind = kind;
    }

    @Override
    public final void apply2(Object message, n0_2 realm) {
        if (message == null || MediaUtils.removedPaths.contains(model.uniqueId)) {
            return;
        }
        model.thumbnailBytes = bytes;
        model.isFlagged = true;
        model.isResolved = false;
        MessageSender hub = callback instanceof MessageSender ? (MessageSender) callback : MyApplication.getInstance().dispatcher;
        hub.dispatch(model);
    }
}
