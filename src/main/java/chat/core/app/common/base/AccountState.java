package chat.core.app.common.base;

import android.content.Context;

/** The account's sign-up state, as stored once the SMS verification and login have succeeded. */
public final class AccountState {
    public final Context context;

    public AccountState(Context context) {
        this.context = context;
    }

    /** True once the user has signed up and logged in on this device. */
    public final boolean isRegistered() {
        return this.context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("saveLogin", false);
    }
}
