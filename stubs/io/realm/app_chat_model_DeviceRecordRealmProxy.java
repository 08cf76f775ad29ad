// Stand-in for Realm's generated proxy of DeviceRecord: a managed object of table "Notification"
// whose own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.DeviceRecord;

public class app_chat_model_DeviceRecordRealmProxy extends DeviceRecord implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Notification", "id",
            "type", "notificationTime", "talkerId", "id", "deviceId", "deviceType", "deviceName",
            "createdTime");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object type;
    public Object notificationTime;
    public Object talkerId;
    public Object id;
    public String deviceId;
    public int deviceType;
    public String deviceName;
    public long createdTime;

    public app_chat_model_DeviceRecordRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int getDeviceType() {
        return deviceType;
    }

    /**
     * This setter only assigns the field, whereas Realm's generated proxy throws for a managed
     * object outside a write transaction and stores the value in its row.
     */
    @Override
    public void setDeviceName(String values) {
        this.deviceName = values;
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public long getCreatedTime() {
        return createdTime;
    }

    @Override
    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void setTalkerId(String talkerId) {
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
