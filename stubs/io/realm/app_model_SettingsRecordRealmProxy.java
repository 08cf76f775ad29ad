// Stand-in for Realm's generated proxy of SettingsRecord: a managed object of table "CallCount"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model.SettingsRecord;

public class app_model_SettingsRecordRealmProxy extends SettingsRecord implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("CallCount", null,
            "unSeenCallCount", "value");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object unSeenCallCount;
    public int value;

    public app_model_SettingsRecordRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public int getValue() {
        return value;
    }

    @Override
    public void setValue(int i) {
        this.value = i;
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
