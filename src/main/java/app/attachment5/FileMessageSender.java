package app.attachment5;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.UriModel;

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
}
