// Stand-in for Realm's generated proxy of TimeRange: a managed object of table "ReceiveMessage"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model2.TimeRange;

public class app_model2_TimeRangeRealmProxy extends TimeRange implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("ReceiveMessage", null,
            "serverTime", "arrivedMessageTime", "startTime", "endTime");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object serverTime;
    public Object arrivedMessageTime;
    public long startTime;
    public long endTime;

    public app_model2_TimeRangeRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    @Override
    public void setStartTime(long s) {
        this.startTime = s;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(long e) {
        this.endTime = e;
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
