// Stand-in for Realm's generated proxy of ChatSummary: a managed object of table "Header" whose own
// fields hold its row (the model's read-receipt accessors are its "date" link). Column keys in a index
// the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.ChatSummary;
import app.model2.CustomHeader;
import app.model2.ReadReceipt;

public class app_model2_ChatSummaryRealmProxy extends ChatSummary implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Header", "id",
            "date", "customHeader", "talkerId", "id", "unreadCount");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object date;
    public CustomHeader customHeader;
    public String talkerId;
    public Object id;
    public int unreadCount;

    public app_model2_ChatSummaryRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getTalkerId() {
        return talkerId;
    }

    @Override
    public void setTalkerId(String talkerId) {
        this.talkerId = talkerId;
    }

    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    @Override
    public ReadReceipt getReadReceipt() {
        return (ReadReceipt) date;
    }

    @Override
    public CustomHeader getCustomHeader() {
        return customHeader;
    }

    @Override
    public void setReadReceipt(ReadReceipt receipt) {
        this.date = receipt;
    }

    @Override
    public void setCustomHeader(CustomHeader header) {
        this.customHeader = header;
    }

    @Override
    public void setDate(ReadReceipt date) {
        this.date = date;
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
