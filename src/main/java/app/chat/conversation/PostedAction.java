package app.chat.conversation;

import app.chat.crypto.ChatType;
import app.click.TaggedHolder;
import app.message.model.MessageModel;
import app.receiver.SessionCache;

import java.util.Map;

/**
 * Work posted to the sender's handler; kind tells which. Kind 14 resets the ratchet with a member
 * whose session is out of step: the session is dropped from the store and a new one requested.
 * Kind 17 takes a message back from the crypto thread, flagged when its content was ciphered.
 */
public final class PostedAction implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PostedAction(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        if (kind == 14) {
            SessionCache store = (SessionCache) target;
            String memberId = (String) payload;
            ((Map) store.sessions).remove(memberId);
            ((MessageSender) store.sender).requestSession(ChatType.SINGLE, memberId);
            return;
        }
        TaggedHolder item = (TaggedHolder) target;
        MessageSender sender = (MessageSender) payload;
        MessageModel messageModel = (MessageModel) item.payload;
        if (item.flag) {
            sender.process(messageModel);
        } else {
            sender.reportError(messageModel.uniqueId, 3);
        }
    }
}
