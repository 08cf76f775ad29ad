package app.chat.conversation;

import android.view.View;

import com.chat.android.tabPages.model.UsersListItem;

import app.chat.model.ChatUser;
import app.chat.util.ChatActivityUtils;

/**
 * A tap on a row of the persons tab (kind 2, UsersListAdapter): a registered, non-deleted contact's
 * chat opens; a phone-book entry without an account only offers its invite button.
 */
public final class ConversationClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final View view;

    public ConversationClickListener(int kind, Object owner, View view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        ChatUser user = ((UsersListItem) this.view).getUser();
        if (user != null && user.getMember() != null && !user.isDeletedMember()) {
            ChatActivityUtils.openConversation(user.getMember().getName());
        }
    }
}
