package app.call7;

import app.attachment3.MessageHandler;
import app.attachment5.ConversationTask;
import app.chat.conversation.MessageSender;
import app.executor.FourthTaskQueue;
import app.message.model.MessageModel;

/**
 * The hub's handler of a received message whose key is applied (its secondary handlers, by type):
 * the ConversationTask of its type stores it in the chat, and with no callback the store tells the
 * server that the message arrived (messageSaveToDB). Kind 16 is a text message (the message is its
 * key); kinds 11 to 15 are an audio, contact, file, image and location message and any other kind
 * (17) a video (the message is its payload).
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
        new FourthTaskQueue().enqueue(taskType == 16 ? new ConversationTask(null, messageModel, null, taskType)
                : new ConversationTask(null, null, messageModel, taskType));
    }

    @Override
    public final void finish() {
    }
}
