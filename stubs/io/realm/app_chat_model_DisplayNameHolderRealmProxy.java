// Stand-in for Realm's generated proxy of DisplayNameHolder: a managed object of table
// "PhoneBookConverted2Sha" whose own fields hold its row. Column keys in a index the column names
// in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.DisplayNameHolder;

public class app_chat_model_DisplayNameHolderRealmProxy extends DisplayNameHolder implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("PhoneBookConverted2Sha", null,
            "shaContacts");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String shaContacts;

    public app_chat_model_DisplayNameHolderRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getDisplayName() {
        return shaContacts;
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
