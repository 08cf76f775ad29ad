// Stand-in for Realm's generated proxy of CachedRecord: a managed object of table "Call" whose own
// fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model.CachedRecord;
import app.chat.model.ChatUser;

public class z2_2 extends CachedRecord implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Call", "id",
            "user", "durationTime", "callTime", "callType", "callState", "id", "callServerId",
            "isSendFinishToCall", "isCallFinished", "count", "size", "status", "timestamp", "type",
            "enabled", "hidden", "label", "kind");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object user;
    public Object durationTime;
    public Object callTime;
    public Object callType;
    public Object callState;
    public Object id;
    public Object callServerId;
    public Object isSendFinishToCall;
    public Object isCallFinished;
    public int count;
    public long size;
    public int status;
    public long timestamp;
    public ChatUser type;
    public boolean enabled;
    public boolean hidden;
    public String label;
    public int kind;

    public z2_2() {
        realm$injectObjectContext();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public ChatUser getType() {
        return type;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public void setEnabled(boolean z) {
        this.enabled = z;
    }

    @Override
    public void setHidden(boolean z) {
        this.hidden = z;
    }

    @Override
    public void setType(ChatUser message) {
        this.type = message;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getKind() {
        return kind;
    }

    @Override
    public void setCount(int i) {
        this.count = i;
    }

    @Override
    public void setLabel(String str) {
        this.label = str;
    }

    @Override
    public void setStatus(int i) {
        this.status = i;
    }

    @Override
    public void setTimestamp(long j) {
        this.timestamp = j;
    }

    @Override
    public void setSize(long j) {
        this.size = j;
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
