package app.model3;

/**
 * token stays null, retryCount and lastSyncTime zero until set.
 */
public final class SyncState {
    public int retryCount = 0;
    public String token;
    public int lastSyncTime;
    /** Posted as an event: the sync status (2 done) of the chat with talkerId. */
    public int status;
    public String talkerId;
}
