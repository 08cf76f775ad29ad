package app.chat.conversation;

import app.chat.sync.ChatSyncHelper;
import app.model2.Message2;
import io.realm.m0_2;
import io.realm.n0_2;

/**
 * The write that ConversationActivity.onPause runs: the chat's newest message becomes its chat-list
 * entry through ChatSyncHelper.process, read when skip is set. A chat with no message writes nothing.
 */
public final class ChatEntryTransaction implements m0_2 {
    public final ChatSyncHelper syncHelper;
    public final Message2 message;
    public final boolean skip;

    public ChatEntryTransaction(ChatSyncHelper syncHelper, Message2 message, boolean skip) {
        this.syncHelper = syncHelper;
        this.message = message;
        this.skip = skip;
    }

    @Override
    public final void k(n0_2 realm) {
        if (message != null) {
            syncHelper.process(skip, message, realm);
        }
    }
}
