package chat.core.app.data.preferences;

import android.content.Context;

import com.chat.android.MyApplication;

/** Keeps the device's push token, in the preferences and on the application. */
public final class TokenPreferences {

    public final void saveToken(String token) {
        MyApplication.getAppContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("pushToken", token).apply();
        MyApplication.getInstance().pushToken = token;
    }
}
