package app.call7;

import app.attachment3.MessageHandler;
import app.attachment5.ConversationTask;
import app.chat.conversation.MessageSender;
import app.executor.FourthTaskQueue;
import app.message.model.MessageModel;

/**
 * The hub's handler of a received message whose key is applied (its secondary handlers, by type):
 * the ConversationTask of its type stores it in the chat, and with no callback the store tells the
 * server that the message arrived (messageSaveToDB). Kind 16 is a text message.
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
        new FourthTaskQueue().enqueue(new ConversationTask(null, messageModel, null, taskType));
    }

    @Override
    public final void finish() {
    }
}
