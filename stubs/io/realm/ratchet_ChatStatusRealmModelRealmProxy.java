// Stand-in for Realm's generated proxy of ChatStatusRealmModel: a managed object of table "DHPopup"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import ratchet.ChatStatusRealmModel;

public class ratchet_ChatStatusRealmModelRealmProxy extends ChatStatusRealmModel implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("DHPopup", null,
            "memberServerId", "ephemeral");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String memberServerId;
    public boolean ephemeral;

    public ratchet_ChatStatusRealmModelRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String realmGet$memberServerId() {
        return memberServerId;
    }

    @Override
    public boolean isActive() {
        return ephemeral;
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
