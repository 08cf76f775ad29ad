package app.listeners;

import com.chat.android.conversation.ConversationActivity;

import app.chat.sync.ChatQueries;
import app.menu.ToolbarPopup;
import app.realm.RealmTask;

import io.realm.n0_2;

public class MemberChangeListener implements RealmTask {

    public final ToolbarPopup host;

    public MemberChangeListener(final ToolbarPopup host){ this.host = host; }

    @Override
    public void onChanged(n0_2 realm) {
        // Updates the more icon with the number of results the query returns for the current
        // talker.
        host.updateMoreIcon(ChatQueries.queryLatestMessage(((ConversationActivity) host.activity).talkerId, realm).size(),
                false);
    }
}
