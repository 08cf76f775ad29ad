// Stand-in for Realm's generated proxy of InitialKeysRealmModel: a managed object of table
// "InitialKeys" whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import ratchet.InitialKeysRealmModel;

public class ratchet_InitialKeysRealmModelRealmProxy extends InitialKeysRealmModel implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("InitialKeys", null,
            "rsaPub", "rsaPriv", "dhPriv", "dhPub", "signeture", "igot", "pubKeyVersion",
            "rsaPublicKey", "rsaPrivateKey", "dhPrivateKey", "dhPublicKey", "signature");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object rsaPub;
    public Object rsaPriv;
    public Object dhPriv;
    public Object dhPub;
    public Object signeture;
    public boolean igot;
    public int pubKeyVersion;
    public byte[] rsaPublicKey;
    public byte[] rsaPrivateKey;
    public byte[] dhPrivateKey;
    public byte[] dhPublicKey;
    public byte[] signature;

    // The keys are read from the columns that KeyPersistTask writes by key (e to i).
    public ratchet_InitialKeysRealmModelRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public byte[] realmGet$rsaPublicKey() {
        return (byte[]) rsaPub;
    }

    @Override
    public byte[] getRsaPrivateKey() {
        return (byte[]) rsaPriv;
    }

    @Override
    public byte[] getDhPrivateKey() {
        return (byte[]) dhPriv;
    }

    @Override
    public byte[] getDhPublicKey() {
        return (byte[]) dhPub;
    }

    @Override
    public byte[] getSignature() {
        return (byte[]) signeture;
    }

    @Override
    public boolean isIgot() {
        return igot;
    }

    @Override
    public int realmGet$pubKeyVersion() {
        return pubKeyVersion;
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
