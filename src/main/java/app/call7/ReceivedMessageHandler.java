package app.call7;

import android.net.Uri;

import app.attachment3.MessageHandler;
import app.attachment5.ConversationTask;
import app.chat.conversation.MessageSender;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.ChatQueries;
import app.executor.FourthTaskQueue;
import app.media.MediaStorage;
import app.message.model.MessageModel;
import app.model2.MessageUris;
import attachment.model.Attachment;
import background.BackgroundTask;
import com.chat.android.messageModel.AttachmentMessageModel;
import logging.AppLog;

/**
 * The hub's handler of a received message whose key is applied (its secondary handlers, by type):
 * the ConversationTask of its type stores it in the chat, and with no callback the store tells the
 * server that the message arrived (messageSaveToDB). Kind 16 is a text message (the message is its
 * key); kinds 11 to 15 are an audio, contact, file, image and location message and any other kind
 * (17) a video (the message is its payload). A flagged one is the fetched content of a stored
 * attachment (androidx.fragment.app.e_2), decrypted: it is saved in the app's files and its stored
 * message keeps the file where its row opens or plays it (the file uri, a file's path) and the
 * transfer state 7 (fetched).
 */
public final class ReceivedMessageHandler implements MessageHandler {
    public final int taskType;

    public ReceivedMessageHandler(int taskType) {
        this.taskType = taskType;
    }

    @Override
    public final void prepare(MessageModel messageModel) {
    }

    @Override
    public final void process(MessageModel messageModel, MessageSender sender) {
        if (messageModel instanceof AttachmentMessageModel && ((AttachmentMessageModel) messageModel).isFlagged) {
            new FourthTaskQueue().enqueue(new BackgroundTask() {
                @Override
                public void run() {
                    save((AttachmentMessageModel) messageModel, realm);
                }
            });
            return;
        }
        new FourthTaskQueue().enqueue(taskType == 16 ? new ConversationTask(null, messageModel, null, taskType)
                : new ConversationTask(null, null, messageModel, taskType));
    }

    private static void save(AttachmentMessageModel model, io.realm.n0_2 realm) {
        try {
            Uri uri = MediaStorage.writeMediaFile(model.thumbnailBytes, model.getMessageType(), model.mimeType, null, "");
            realm.j0(r -> {
                Attachment attachment = ChatQueries.findMessageByServerIdOrNull(model.messageServerId, r).getAttachment();
                MessageUris uris = r.createObject(MessageUris.class);
                uris.setThumbnailUrl(uri.toString());
                attachment.setUriInfo(uris);
                if (attachment.getFile() != null) {
                    attachment.getFile().setDisplayName(uri.getPath());
                }
                AttachmentDataManager.updateAttachmentType(attachment, 7, r);
            });
        } catch (Exception e) {
            AppLog.logError(e);
        }
    }

    @Override
    public final void finish() {
    }
}
