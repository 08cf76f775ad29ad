package app.chat.conversation;

import app.chat.crypto.ChatType;
import app.chat.store.RatchetStore;

import java.util.Map;

/**
 * Work posted to the sender's handler; kind tells which. Kind 14 resets the ratchet with a member
 * whose session is out of step: the session is dropped from the store and a new one requested.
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
        if (kind != 14) {
            throw new UnsupportedOperationException("kind " + kind + ": item routing needs outgoing.OutgoingItem");
        }
        RatchetStore store = (RatchetStore) target;
        String memberId = (String) payload;
        ((Map) store.sessions).remove(memberId);
        ((MessageSender) store.sender).requestSession(ChatType.SINGLE, memberId);
    }
}
