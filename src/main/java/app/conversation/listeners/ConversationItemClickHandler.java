/*
 * Routes taps and long presses on a conversation row back to the ConversationItem it wraps. A tap
 * always calls performClick. A long press calls performLongClick only when the text view stub is
 * not inflated or its body text has no selection.
 */
package app.conversation.listeners;

import android.view.View;

import com.chat.android.conversation.model.ConversationItem;
import com.chat.android.conversation.view.ConversationTextView;
import com.chat.android.conversation.view.ConversationTypesView;

public final class ConversationItemClickHandler implements View.OnLongClickListener, View.OnClickListener {

    public final ConversationItem conversationItem;

    public ConversationItemClickHandler(ConversationItem conversationItem2) {
        this.conversationItem = conversationItem2;
    }

    @Override
    public final void onClick(View view) {
        this.conversationItem.performClick();
    }

    @Override
    public final boolean onLongClick(View view) {
        ConversationItem conversationItem2 = this.conversationItem;
        ConversationTypesView conversationTypesView = conversationItem2.typesView;
        // A long press on selected text is left to the text view.
        if (!conversationTypesView.textViewStub.isInflated() || !((ConversationTextView) conversationTypesView.textViewStub.get()).getBodyTxt().hasSelection()) {
            // Returning true marks the long press as consumed, while returning false below lets
            // the press go on to the text view.
            conversationItem2.performLongClick();
            return true;
        }
        return false;
    }
}
