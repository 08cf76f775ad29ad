// Stand-in for Google Sign-In's token storage: keys in the app's own sign-in preferences file.
// Sign-in is a host service this machine lacks, so nothing ever stores a token there.
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

public final class TokenStore {

    private static TokenStore instance;

    public final SharedPreferences preferences;

    private TokenStore(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static synchronized TokenStore getInstance(Context context) {
        if (instance == null) {
            instance = new TokenStore(context.getApplicationContext());
        }
        return instance;
    }

    public final void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
