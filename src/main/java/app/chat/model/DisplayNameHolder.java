package app.chat.model;

import io.realm.RealmObject;
import io.realm.internal.Row;
import io.realm.ProxyState;
import io.realm.app_chat_model_DisplayNameHolderRealmProxy;

public abstract class DisplayNameHolder extends RealmObject {
    public abstract String getDisplayName();

    /**
     * Casts this to app_chat_model_DisplayNameHolderRealmProxy, so it only works on an app_chat_model_DisplayNameHolderRealmProxy instance; a null value clears the field
     * instead of storing a string.
     */
    public final void setDisplayName(String str) {
        app_chat_model_DisplayNameHolderRealmProxy proxy = (app_chat_model_DisplayNameHolderRealmProxy) this;
        ProxyState proxyState = proxy.b;
        // When a is set, the write happens only if d is also set; otherwise the call returns
        // silently.
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (str == null) {
                    row.j().F(proxy.a.e, row.O());
                    return;
                } else {
                    row.j().G(proxy.a.e, row.O(), str);
                    return;
                }
            }
            return;
        }
        // Runs before either direct write.
        proxyState.c.h();
        if (str == null) {
            proxy.b.b.l(proxy.a.e);
        } else {
            proxy.b.b.d(proxy.a.e, str);
        }
    }
}
