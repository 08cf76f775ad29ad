// Stand-in for Realm's generated proxy of CachedRecord: a managed object of table "Call" whose own
// fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.model.CachedRecord;
import app.chat.model.ChatUser;

public class app_model_CachedRecordRealmProxy extends CachedRecord implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Call", "id",
            "user", "durationTime", "callTime", "callType", "callState", "id", "callServerId",
            "isSendFinishToCall", "isCallFinished");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public ChatUser user;
    public long durationTime;
    public long callTime;
    public int callType;
    public int callState;
    public int id;
    public String callServerId;
    public boolean isSendFinishToCall;
    public boolean isCallFinished;

    public app_model_CachedRecordRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public int getCount() {
        return callState;
    }

    @Override
    public long getSize() {
        return durationTime;
    }

    @Override
    public int getStatus() {
        return callType;
    }

    @Override
    public long getTimestamp() {
        return callTime;
    }

    @Override
    public ChatUser getType() {
        return user;
    }

    @Override
    public boolean isEnabled() {
        return isCallFinished;
    }

    @Override
    public boolean isHidden() {
        return isSendFinishToCall;
    }

    @Override
    public void setEnabled(boolean z) {
        this.isCallFinished = z;
    }

    @Override
    public void setHidden(boolean z) {
        this.isSendFinishToCall = z;
    }

    @Override
    public void setType(ChatUser message) {
        this.user = message;
    }

    @Override
    public String getLabel() {
        return callServerId;
    }

    @Override
    public int getKind() {
        return id;
    }

    @Override
    public void setCount(int i) {
        this.callState = i;
    }

    @Override
    public void setLabel(String str) {
        this.callServerId = str;
    }

    @Override
    public void setStatus(int i) {
        this.callType = i;
    }

    @Override
    public void setTimestamp(long j) {
        this.callTime = j;
    }

    @Override
    public void setSize(long j) {
        this.durationTime = j;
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
