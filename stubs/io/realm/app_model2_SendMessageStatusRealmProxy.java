// Stand-in for Realm's generated proxy of SendMessageStatus: a managed object of table
// "SendMessage" whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.SendMessageStatus;

public class app_model2_SendMessageStatusRealmProxy extends SendMessageStatus implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("SendMessage", null,
            "messageTime", "arrivedToServerTime", "receivedMessageTime", "seenMessageTime");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public long messageTime;
    public long arrivedToServerTime;
    public long receivedMessageTime;
    public long seenMessageTime;

    public app_model2_SendMessageStatusRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public long getArrivedToServerTime() {
        return arrivedToServerTime;
    }

    @Override
    public long getMessageTime() {
        return messageTime;
    }

    @Override
    public long getReceivedMessageTime() {
        return receivedMessageTime;
    }

    @Override
    public long getSeenMessageTime() {
        return seenMessageTime;
    }

    @Override
    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    @Override
    public void setReceivedMessageTime(long receivedTime) {
        this.receivedMessageTime = receivedTime;
    }

    @Override
    public void setArrivedToServerTime(long sendTimeStamp) {
        this.arrivedToServerTime = sendTimeStamp;
    }

    @Override
    public void setSeenMessageTime(long seenTime) {
        this.seenMessageTime = seenTime;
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
