// Stand-in for Realm's generated proxy of MembersHash: a managed object of table
// "MembersConvertedToSha" whose own fields hold its row. Column keys in a index the column names in
// c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.MembersHash;

public class app_chat_model_MembersHashRealmProxy extends MembersHash implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("MembersConvertedToSha", null,
            "shaMembers");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String shaMembers;

    public app_chat_model_MembersHashRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getShaMembers() {
        return shaMembers;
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
