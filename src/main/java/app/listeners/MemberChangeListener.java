/*
 * On a realm change, counts the latest-message query results for the conversation's current talker
 * and passes that count, with false, to the host's updateMoreIcon.
 */
package app.listeners;

import com.chat.android.conversation.ConversationActivity;

import app.chat.sync.ChatQueries;
import app.chat.conversation.ConversationHelper;
import app.realm.RealmTask;

import io.realm.n0_2;

public class MemberChangeListener implements RealmTask {

    public final ConversationHelper host;

    public MemberChangeListener(final ConversationHelper host){ this.host = host; }

    @Override
    public void onChanged(n0_2 realm) {
        host.updateMoreIcon(ChatQueries.queryLatestMessage(((ConversationActivity) host.host).talkerId, realm).size(),
                false);
    }
}
