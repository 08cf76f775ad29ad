package h.app.core.conversation.adapter;

import app.message.parse.GlideRequestManager;
import app.model2.Message2;

import java.util.LinkedHashSet;

/**
 * A conversation row that shows one message, found by its unique id, with the current selection;
 * the row's tap handler (ActionClickListener kind 1) reads its message as a MessageProvider.
 */
public interface BindableConversationItem extends app.conversation.listeners.MessageProvider {
    void bind(String uniqueId, LinkedHashSet<Message2> selectedMessages, GlideRequestManager glideRequests);

    Message2 getMessage();
}
