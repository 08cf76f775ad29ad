package app.model3;

/**
 * token stays null, retryCount and lastSyncTime zero until set.
 */
public final class SyncState {
    public int retryCount = 0;
    public String token;
    public int lastSyncTime;
}
