package app.conversation.listeners;

import android.view.View;

import app.group4.GroupInfo;

import com.chat.android.conversation.model.ConversationItem;

/**
 * Forwards a message click to the item's listener with the version count, special-role flag and
 * selection state.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final ConversationItem conversationItem;
    public final GroupInfo message;
    public final boolean selected;

    public MessageClickListener(ConversationItem conversationItem, GroupInfo message2, boolean selected) {
        this.conversationItem = conversationItem;
        this.message = message2;
        this.selected = selected;
    }

    @Override
    public final void onClick(View view) {
        // The selection state is the one captured when the listener was built, not read at click
        // time.
        boolean selected = this.selected;
        int i = ConversationItem.DEFAULT_FLAG;
        ConversationItem conversationItem2 = this.conversationItem;
        GroupInfo groupMessageBaseModel = this.message;
        int count = groupMessageBaseModel.getVersions().size();
        conversationItem2.itemClickListener.onItemClicked(conversationItem2.conversationId, conversationItem2.messageId, GroupInfo.isSpecialRole(groupMessageBaseModel.getStateValue()), com.bumptech.glide.c_2.q(conversationItem2.contentView), count, selected);
    }
}
