// Stand-in for Google Sign-In's revoke-access API call. Sign-in is a host service this machine
// lacks: with no account server there is no grant to revoke, so the call completes once run.
package app.signin;

import app.googleapi.WindowDelegate;

public final class RevokeAccessCall implements Runnable {

    public final Object api;
    public final WindowDelegate client;
    public boolean done;

    public RevokeAccessCall(Object api, WindowDelegate client) {
        this.api = api;
        this.client = client;
    }

    @Override
    public final void run() {
        done = true;
    }
}
