package chat.core.app.data.preferences;

import android.content.Context;

import com.chat.android.MyApplication;

import app.chat.model.IdentityRecord;
import io.realm.n0_2;
import io.realm.app_chat_model_IdentityRecordRealmProxy;

/**
 * Keeps the device's push token, in the preferences, on the application and as the stored push
 * identity, which a pending "updatePNToken" sends again once the connection is up.
 */
public final class TokenPreferences {

    public final void saveToken(String token) {
        MyApplication.getAppContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putString("pushToken", token).apply();
        MyApplication.getInstance().pushToken = token;
        n0_2 realm = n0_2.getDefaultInstance();
        realm.beginTransaction();
        IdentityRecord identity = (IdentityRecord) realm.n0(IdentityRecord.class).n();
        if (identity == null) {
            identity = realm.h0(IdentityRecord.class);
        }
        ((app_chat_model_IdentityRecordRealmProxy) identity).identity = token;
        realm.commitTransaction();
        realm.close();
    }
}
