package app.attachment3;

import app.chat.conversation.MessageSender;
import app.message.model.MessageModel;

/**
 * Handles one type of message for the MessageSender hub, which looks it up by the message's type
 * once the message key is applied: prepare, then process, then finish.
 */
public interface MessageHandler {

    void prepare(MessageModel messageModel);

    void process(MessageModel messageModel, MessageSender sender);

    void finish();
}
