// Stand-in for Realm's generated proxy of BinaryRecord: a managed object of table "RSA" whose own
// fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.storage.BinaryRecord;

public class app_storage_BinaryRecordRealmProxy extends BinaryRecord implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("RSA", null,
            "privateKey", "publicKey", "key", "value");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object privateKey;
    public Object publicKey;
    public byte[] key;
    public byte[] value;

    public app_storage_BinaryRecordRealmProxy() {
        realm$injectObjectContext();
    }

    /** The private key (ChatTask kind 5 writes it to the first column, d_2.j reads it here). */
    @Override
    public byte[] getKey() {
        return (byte[]) privateKey;
    }

    /** The public key (the second column), sent as PEM. */
    @Override
    public byte[] getValue() {
        return (byte[]) publicKey;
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
