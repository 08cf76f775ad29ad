// Stand-in for Google Sign-In's shared logger. Sign-in is a host service this machine lacks.
package app.signin;

import android.util.Log;

import app.logging.TaggedLogger;

public final class SignInLogs {

    public static final TaggedLogger LOGGER = new TaggedLogger("GoogleSignInCommon", Log.INFO);

    private SignInLogs() {
    }
}
