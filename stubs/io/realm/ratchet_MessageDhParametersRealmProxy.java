// Stand-in for Realm's generated proxy of MessageDhParameters: a managed object of table
// "MessageDHParameters" whose own fields hold its row. Column keys in a index the column names in
// c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import ratchet.MessageDhParameters;

public class ratchet_MessageDhParametersRealmProxy extends MessageDhParameters implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("MessageDHParameters", "id",
            "id", "iv", "publicKey", "prevPublicKey", "index", "prevLength", "AD", "memberServerId",
            "friendVersion", "ratchetIndex");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public ratchet_MessageDhParametersRealmProxy() {
        realm$injectObjectContext();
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
