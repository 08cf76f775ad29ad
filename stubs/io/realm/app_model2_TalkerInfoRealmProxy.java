// Stand-in for Realm's generated proxy of TalkerInfo: a managed object of table "ConversationDraft"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.TalkerInfo;

public class app_model2_TalkerInfoRealmProxy extends TalkerInfo implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("ConversationDraft", null,
            "talkerId", "message", "talkerName");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String talkerId;
    public Object message;
    public String talkerName;

    public app_model2_TalkerInfoRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getTalkerId() {
        return talkerId;
    }

    @Override
    public String getTalkerName() {
        return talkerName;
    }

    @Override
    public void setTalkerName(String talkerName) {
        this.talkerName = talkerName;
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
