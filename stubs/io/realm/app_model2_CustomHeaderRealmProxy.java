// Stand-in for Realm's generated proxy of CustomHeader: a managed object of table "CustomHeader"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.CustomHeader;

public class app_model2_CustomHeaderRealmProxy extends CustomHeader implements RealmObjectProxy {

    /**
     * Getters and setters use plain fields here, unlike Realm's proxy, which goes through the row
     * and needs a write transaction for setters.
     */
    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("CustomHeader", null,
            "customMessage", "customMessageTime", "headerInfo", "talkerId");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public int customMessage;
    public long customMessageTime;
    public String headerInfo;
    public String talkerId;

    public app_model2_CustomHeaderRealmProxy() {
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
    public int getCustomMessage() {
        return customMessage;
    }

    @Override
    public long getCustomMessageTime() {
        return customMessageTime;
    }

    @Override
    public String getHeaderInfo() {
        return headerInfo;
    }

    @Override
    public void setHeaderInfo(String headerInfo) {
        this.headerInfo = headerInfo;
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
