// Stand-in for Realm's generated proxy of OldMessageKeysRealmModel: a managed object of table
// "OldMessageKeys" whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import ratchet.OldMessageKeysRealmModel;

public class ratchet_OldMessageKeysRealmModelRealmProxy extends OldMessageKeysRealmModel implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("OldMessageKeys", null,
            "memberServerId", "publicKey", "messageKey", "index", "sent");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String memberServerId;
    public byte[] publicKey;
    public byte[] messageKey;
    public int index;
    public boolean sent;

    public ratchet_OldMessageKeysRealmModelRealmProxy() {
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
    public byte[] getMessageKey() {
        return messageKey;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public boolean isSent() {
        return sent;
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
