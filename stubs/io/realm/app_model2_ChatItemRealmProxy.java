// Stand-in for Realm's generated proxy of ChatItem: a managed object of table "MessageAndHeader"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.ChatItem;
import ratchet.MessageDhParameters;
import app.model2.ChatSummary;
import app.model2.Message2;

public class app_model2_ChatItemRealmProxy extends ChatItem implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("MessageAndHeader", "id",
            "message", "header", "messageDHParameters", "id", "user", "conversation",
            "unreadCount");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Message2 message;
    public Object header;
    public Object messageDHParameters;
    public Object id;
    public MessageDhParameters user;
    public ChatSummary conversation;
    public int unreadCount;

    public app_model2_ChatItemRealmProxy() {
        realm$injectObjectContext();
    }

    /**
     * Reads a plain field, whereas Realm's proxy checks that its Realm is open and follows the
     * link in the row.
     */
    @Override
    public MessageDhParameters getUser() {
        return user;
    }

    @Override
    public void setUser(MessageDhParameters user) {
        this.user = user;
    }

    @Override
    public Message2 getMessage() {
        return message;
    }

    @Override
    public ChatSummary getConversation() {
        return conversation;
    }

    @Override
    public void setConversation(ChatSummary conversation) {
        this.conversation = conversation;
    }

    @Override
    public void setMessage(Message2 msg) {
        this.message = msg;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public final ProxyState a() {
        return b;
    }

    @Override
    public final void realm$injectObjectContext() {
        if (b == null) {
            b = new ProxyState();
        }
    }
}
