package app.chat.store;

import io.realm.n0_2;

import app.chat.sync.ChatQueries;
import app.message.model.MessageModel;

/** The stored messages, as the socket's message events look them up. */
public final class MessageStore {

    /**
     * Whether a received message is stored already (under its server id): the server sends a
     * member's events again at its next login until they are acknowledged.
     */
    public final boolean contains(MessageModel message) {
        if (message.messageServerId == null || message.messageServerId.isEmpty()) {
            return false;
        }
        n0_2 realm = n0_2.getDefaultInstance();
        try {
            return ChatQueries.findMessageByServerIdOrNull(message.messageServerId, realm) != null;
        } finally {
            realm.close();
        }
    }
}
