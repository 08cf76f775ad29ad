package app.chat.media2;

import com.chat.android.conversation.UriModel;

import java.util.List;

import app.attachment5.FileMessageSender;
import app.chat.conversation.MessageSender;

import io.realm.n0_2;

/** Sends a described file to each of the chats it was picked for. */
public final class MediaListSender {

    /**
     * One file message per chat id in chatIds, all on the same stored file (a copy per message
     * once it goes to more than one chat). name is the chat's shown name; callback may be null.
     */
    public static void sendMediaList(List chatIds, String name, MessageSender file, Object callback, n0_2 realm) {
        boolean several = chatIds.size() > 1;
        for (Object chatId : chatIds) {
            FileMessageSender.saveFileMessage((String) chatId, several, (UriModel) file.uriModel, file, realm);
        }
    }
}
