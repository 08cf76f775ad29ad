// Stand-in for Google Sign-In's stored account state; clear() forgets the signed-in account.
// Sign-in is a host service this machine lacks.
package app.signin;

import android.content.Context;
import android.content.SharedPreferences;

public final class SignInState {

    private static SignInState instance;

    public final SharedPreferences preferences;

    private SignInState(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin.account", Context.MODE_PRIVATE);
    }

    public static synchronized SignInState getInstance(Context context) {
        if (instance == null) {
            instance = new SignInState(context.getApplicationContext());
        }
        return instance;
    }

    public final void clear() {
        preferences.edit().clear().apply();
    }
}
