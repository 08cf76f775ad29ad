package app.call7;

import android.net.Uri;

import app.attachment3.MessageHandler;
import app.action.MessageActionRunner;
import app.attachment5.ConversationTask;
import app.call6.ContactLookup;
import app.chat.conversation.MessageSender;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.executor.FourthTaskQueue;
import app.media.MediaStorage;
import app.message.model.MessageModel;
import app.message.model.UnknownUserMessageModel;
import app.model2.MessageUris;
import app.ui.MemberStatusTask;
import attachment.model.Attachment;
import background.BackgroundTask;
import com.chat.android.messageModel.AttachmentMessageModel;
import logging.AppLog;

/**
 * The hub's handler of a received message whose key is applied (its secondary handlers, by type):
 * the ConversationTask of its type stores it in the chat, and with no callback the store tells the
 * server that the message arrived (messageSaveToDB). Kind 16 is a text message (the message is its
 * key); kinds 11 to 15 are an audio, contact, file, image and location message and any other kind
 * (17) a video (the message is its payload). Kind 18 is an unknown sender's number (unknownP): it
 * is kept as the member's user outside the phone book, the server is told the sender may talk
 * (MessageActionRunner kind 2, "unknownOK"), and an open chat with it reloads the sender (the
 * sticky member event of MemberStatusTask). A flagged one is the fetched content of a stored
 * attachment (androidx.fragment.app.DownloadedAttachmentCallback), decrypted: it is saved in the app's files and its stored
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
        if (taskType == 18) {
            new FourthTaskQueue().enqueue(new BackgroundTask() {
                @Override
                public void run() {
                    saveUnknownSender((UnknownUserMessageModel) messageModel, realm);
                }
            });
            return;
        }
        new FourthTaskQueue().enqueue(taskType == 16 ? new ConversationTask(null, messageModel, null, taskType)
                : new ConversationTask(null, null, messageModel, taskType));
    }

    private static void saveUnknownSender(UnknownUserMessageModel model, io.realm.n0_2 realm) {
        if (ContactLookup.findContactByMemberId(model.talkerId, realm) == null) {
            realm.beginTransaction();
            new CallTaskManager(7).createChatUser(model.text, model.text, model.talkerId, null, false, "", 0, true, realm);
            realm.commitTransaction();
        }
        new MessageActionRunner(model, 0, 2).run();
        new MemberStatusTask(model.talkerId, 0).run();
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
