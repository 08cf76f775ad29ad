// Stand-in for Realm's generated proxy of LastMessage: a managed object of table "LastMessage"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.LastMessage;
import app.model2.CustomHeader;
import app.model2.Message2;

public class app_model2_LastMessageRealmProxy extends LastMessage implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("LastMessage", null,
            "message", "lastUnReadMessage", "customHeader", "unReadMessageCount",
            "lastMessageTimeStamp", "talkerId", "talkerName", "talkerColor", "isGroup");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Message2 message;
    public Message2 lastUnReadMessage;
    public CustomHeader customHeader;
    public int unReadMessageCount;
    public long lastMessageTimeStamp;
    public String talkerId;
    public String talkerName;
    public int talkerColor;
    public boolean isGroup;

    public app_model2_LastMessageRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getTalkerId() {
        return talkerId;
    }

    /**
     * Writes the field directly; Realm's managed setter stores the link in the row and throws
     * IllegalStateException outside a write transaction.
     */
    @Override
    public void setMessage(Message2 conversation) {
        this.message = conversation;
    }

    @Override
    public Message2 getMessage() {
        return message;
    }

    @Override
    public CustomHeader getCustomHeader() {
        return customHeader;
    }

    @Override
    public void setCustomHeader(CustomHeader customHeader) {
        this.customHeader = customHeader;
    }

    @Override
    public Message2 getLastUnReadMessage() {
        return lastUnReadMessage;
    }

    @Override
    public void setLastUnReadMessage(Message2 message) {
        this.lastUnReadMessage = message;
    }

    @Override
    public boolean isGroup() {
        return isGroup;
    }

    @Override
    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    @Override
    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    @Override
    public void setUnReadMessageCount(int count) {
        this.unReadMessageCount = count;
    }

    @Override
    public long getLastMessageTimeStamp() {
        return lastMessageTimeStamp;
    }

    @Override
    public int getTalkerColor() {
        return talkerColor;
    }

    @Override
    public String getTalkerName() {
        return talkerName;
    }

    @Override
    public final ProxyState a() {
        return b;
    }

    @Override
    public final void realm$injectObjectContext() {
        // Builds an empty ProxyState, while Realm's version binds it to the current Realm and row.
        if (b == null) {
            b = new ProxyState();
        }
    }
}
