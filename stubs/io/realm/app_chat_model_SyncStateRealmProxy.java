// Stand-in for Realm's generated proxy of SyncState: a managed object of table "LastSeen" whose own
// fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import app.chat.model.SyncState;

/**
 * Getters and setters use plain fields in this stub, while Realm's generated proxy reads and
 * writes the object's row.
 */
public class app_chat_model_SyncStateRealmProxy extends SyncState implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("LastSeen", "id",
            "id", "lastSeenTimeStamp", "isApplicationUsed", "token", "synced", "lastSyncTime");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object id;
    public Object lastSeenTimeStamp;
    public Object isApplicationUsed;
    public String token;
    public boolean synced;
    public long lastSyncTime;

    public app_chat_model_SyncStateRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean isSynced() {
        return synced;
    }

    @Override
    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    @Override
    public long getLastSyncTime() {
        return lastSyncTime;
    }

    @Override
    public void setLastSyncTime(long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
    }

    @Override
    public final ProxyState a() {
        return b;
    }

    @Override
    public final void realm$injectObjectContext() {
        // Only creates an empty ProxyState here; Realm's version fills it with the Realm, row and
        // column info of the current object context.
        if (b == null) {
            b = new ProxyState();
        }
    }
}
