package app.messages.target;

import app.message.model.MessageModel;

/** What takes the messages that come in over the socket: the app's message hub (MessageSender). */
public interface MessageTarget {

    void dispatch(MessageModel message);
}
