package app.conversation.listeners;

import android.view.View;

import app.group4.GroupInfo;

import com.chat.android.conversation.model.ConversationItem;

/**
 * Opens the group member options for the sender of a message (as ConversationItem's sender-name
 * click does) with the group's member version, special-role flag and the captured flag.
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
        int count = groupMessageBaseModel.getVersions().getMemberVersion();
        conversationItem2.groupMembersClickDialog.showMemberOptions(conversationItem2.groupServerId, conversationItem2.talkerId, GroupInfo.isSpecialRole(groupMessageBaseModel.getStateValue()), com.bumptech.glide.ChatHelpers.bidiWrap(conversationItem2.talkerName), count, selected);
    }
}
