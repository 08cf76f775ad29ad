// Stand-in for Realm's generated proxy of ContactIndex: a managed object of table "Share" whose own
// fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import share.ContactIndex;

public class share_ContactIndexRealmProxy extends ContactIndex implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Share", "id",
            "id", "indexedName", "talkerId", "talkerColor");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object id;
    public String indexedName;
    public String talkerId;
    public Object talkerColor;

    public share_ContactIndexRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getId() {
        return id == null ? null : String.valueOf(id);
    }

    @Override
    public String getIndexKey() {
        return indexedName;
    }

    @Override
    public void setIndexKey(String indexedName) {
        this.indexedName = indexedName;
    }

    @Override
    public String getFriendId() {
        return talkerId;
    }

    @Override
    public void setFriendId(String talkerId) {
        this.talkerId = talkerId;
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
