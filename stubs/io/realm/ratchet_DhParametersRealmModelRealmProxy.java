// Stand-in for Realm's generated proxy of DhParametersRealmModel: a managed object of table
// "DHParametersRealmModel" whose own fields hold its row. Column keys in a index the column names
// in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import ratchet.DhParametersRealmModel;

/**
 * Unlike Realm's generated proxy, which reads each value from its database row through the proxy
 * state, this stub keeps the row's values in its own public fields.
 */
public class ratchet_DhParametersRealmModelRealmProxy extends DhParametersRealmModel implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("DHParametersRealmModel", null,
            "memberServerId", "publicKey", "prevPublicKey", "index", "prevLength", "first");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String memberServerId;
    public byte[] publicKey;
    public byte[] prevPublicKey;
    public int index;
    public int prevLength;
    public boolean first;

    public ratchet_DhParametersRealmModelRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String realmGet$memberServerId() {
        return memberServerId;
    }

    @Override
    public byte[] getPublicKey() {
        return publicKey;
    }

    @Override
    public byte[] getPrevPublicKey() {
        return prevPublicKey;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public int getPrevLength() {
        return prevLength;
    }

    @Override
    public boolean isFirst() {
        return first;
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
