// Stand-in for Play services' GoogleApiClient as the sign-in revoke uses it: its context, and
// execute(), which runs an API call (there is no Play services process to hand it to).
package app.googleapi;

import android.content.Context;

import app.signin.RevokeAccessCall;

public class WindowDelegate {

    public final Context context;

    public WindowDelegate(Context context) {
        this.context = context;
    }

    public RevokeAccessCall execute(RevokeAccessCall call) {
        call.run();
        return call;
    }
}
