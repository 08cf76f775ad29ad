package app.state;

/** Whether a contacts sync with the server is running. */
public final class SyncState {

    public static volatile boolean syncing;

    private SyncState() {
    }

    public static void setSyncing(boolean running) {
        syncing = running;
    }
}
