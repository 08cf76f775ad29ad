package synctask;

/**
 * The app-wide sync settings object that MyApplication.getSettings() hands out.
 */
public final class SyncTask {
}
