package connection;

import app.call6.CallManager;

/**
 * Whether the app's socket session is wanted: active while the app is in the foreground. start()
 * marks it active and opens the socket connection (a no-op while a login is already under way).
 */
public final class SessionState {
    public boolean active;

    public final void start() {
        active = true;
        CallManager.initConnection(false);
    }
}
