/*
 * Abstract Realm model recording a token, whether syncing is done, and the last sync time.
 */
package app.chat.model;

import io.realm.RealmObject;

public abstract class SyncState extends RealmObject {
    public abstract String getToken();
    public abstract boolean isSynced();
    public abstract void setSynced(boolean synced);
    public abstract long getLastSyncTime();
    public abstract void setLastSyncTime(long lastSyncTime);
}
