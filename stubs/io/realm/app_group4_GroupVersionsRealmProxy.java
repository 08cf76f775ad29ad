// Stand-in for Realm's generated proxy of GroupVersions: a managed object of table "GroupVersions"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.group4.GroupVersions;

public class app_group4_GroupVersionsRealmProxy extends GroupVersions implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("GroupVersions", null,
            "member", "title", "image");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public int member;
    public int title;
    public int image;

    public app_group4_GroupVersionsRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public int getImageVersion() {
        return image;
    }

    @Override
    public int getMemberVersion() {
        return member;
    }

    @Override
    public int getTitleVersion() {
        return title;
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
