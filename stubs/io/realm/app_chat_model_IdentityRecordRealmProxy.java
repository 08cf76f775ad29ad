// Stand-in for Realm's generated proxy of IdentityRecord: a managed object of table
// "PushNotification" whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.IdentityRecord;

public class app_chat_model_IdentityRecordRealmProxy extends IdentityRecord implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("PushNotification", null,
            "registrationId", "identity");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object registrationId;
    public String identity;

    public app_chat_model_IdentityRecordRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getIdentity() {
        return identity;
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
