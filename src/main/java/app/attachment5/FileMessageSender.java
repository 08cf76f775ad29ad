package app.attachment5;

import android.net.Uri;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel;

import app.attachment.UploadListener;
import app.share.FieldUpdateStep;

import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;

import io.realm.n0_2;

import app.chat.conversation.MessageSender;

import app.chat.media2.MultiTypeHolder;

import attachment.model.Attachment;
import attachment.model.FileAttachment;

public final class FileMessageSender extends MultiTypeHolder {
    /**
     * Read once when the class loads, so the application context must already exist by first use.
     */
    public static final String fileIcon = MyApplication.getAppContext().getString(R.string.file);

    public FileMessageSender() {
        super(20);
    }

    /**
     * Static: it uses a new CallTaskManager(7) rather than the holder's own fields. The caller
     * must not be inside a write transaction.
     */
    public static void saveFileMessage(String chatId, boolean outgoing, UriModel uriModel, MessageSender messageSender, n0_2 realm) {
        realm.beginTransaction();
        FileAttachment file = realm.createObject(FileAttachment.class);
        // The messageSender fields are cast to String, so each must hold a String or null.
        file.setDocumentId((String) messageSender.documentId);
        file.setFilePath((String) messageSender.filePath);
        file.setFileExtension((String) messageSender.extension);
        file.setFileName((String) messageSender.fileName);
        file.setDisplayName((String) messageSender.displayName);
        Attachment findOrCreateAttachment = AttachmentDataManager.findOrCreateAttachment((String) messageSender.sourceId, outgoing, uriModel, file.getFilePath(), 5, realm);
        findOrCreateAttachment.setFile(file);
        MultiTypeHolder.saveMediaMessage(new CallTaskManager(7).createMessage(chatId, System.currentTimeMillis(), findOrCreateAttachment, fileIcon, realm), realm, chatId);
        realm.I();
    }

    /**
     * A file message to chatId. metadata describes the file: the AttachmentModel that
     * MultiTypeHolder.resolveUri made of a shared uri (described as FieldUpdateStep does; null when
     * the uri could not be read, and then nothing is sent), or a forwarded file's MessageSender
     * (kind 2) holding the fields ShareIntentHandler read from the original record, whose uri is
     * path. outgoing asks for a new attachment row rather than the stored one. Writes in the
     * caller's transaction, or in one of its own when none is open.
     */
    public final void sendFile(String chatId, boolean outgoing, String path, Object metadata, n0_2 realm) {
        MessageSender[] described = new MessageSender[1];
        if (metadata instanceof AttachmentModel) {
            new FieldUpdateStep((AttachmentModel) metadata, realm, new UploadListener() {
                @Override
                public void onSuccess(MessageSender sender) {
                    described[0] = sender;
                }

                @Override
                public void onError(Exception error) {
                }
            });
        } else if (metadata instanceof MessageSender) {
            MessageSender forwarded = (MessageSender) metadata;
            MessageSender document = new MessageSender(0);
            document.extension = forwarded.name;
            document.fileName = forwarded.thumbnail;
            document.documentId = forwarded.mimeType;
            document.filePath = forwarded.size;
            document.displayName = forwarded.extension;
            document.uriModel = new UriModel(path == null ? null : Uri.parse(path));
            described[0] = document;
        }
        MessageSender document = described[0];
        if (document == null) {
            return;
        }
        boolean ownTransaction = !realm.isInTransaction();
        if (ownTransaction) {
            realm.beginTransaction();
        }
        FileAttachment file = realm.createObject(FileAttachment.class);
        file.setDocumentId((String) document.documentId);
        file.setFilePath((String) document.filePath);
        file.setFileExtension((String) document.extension);
        file.setFileName((String) document.fileName);
        file.setDisplayName((String) document.displayName);
        Attachment attachment = AttachmentDataManager.findOrCreateAttachment((String) document.sourceId, outgoing, (UriModel) document.uriModel, file.getFilePath(), 5, realm);
        // a file, however the stored row of a shared uri was typed (the column setTransferState writes)
        attachment.setTransferState(5);
        attachment.setFile(file);
        MultiTypeHolder.saveMediaMessage(new CallTaskManager(7).createMessage(chatId, System.currentTimeMillis(), attachment, fileIcon, realm), realm, chatId);
        if (ownTransaction) {
            realm.commitTransaction();
        }
    }
}
