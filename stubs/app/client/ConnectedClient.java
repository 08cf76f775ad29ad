// Stand-in for Play services' GoogleApiClient as the sign-in revoke reaches it: every client made
// is in ALL_CLIENTS, and signOut() drops its signed-in account. Play services is a host service
// this machine lacks.
package app.client;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ConnectedClient {

    public static final Set<ConnectedClient> ALL_CLIENTS = Collections.newSetFromMap(new WeakHashMap<>());

    public boolean signedIn;

    public ConnectedClient() {
        synchronized (ALL_CLIENTS) {
            ALL_CLIENTS.add(this);
        }
    }

    public void signOut() {
        signedIn = false;
    }
}
