/*
 * Realm model storing one active flag per memberServerId, with abstract getters for the proxy and
 * a single final setter.
 */
package ratchet;

import io.realm.ProxyState;
import io.realm.RealmObject;
import io.realm.ratchet_ChatStatusRealmModelRealmProxy;
import io.realm.internal.Row;

public abstract class ChatStatusRealmModel extends RealmObject {

    public abstract String realmGet$memberServerId();

    public abstract boolean isActive();

    // Writes through the Realm proxy: default values while the object is under construction, else the managed row.
    public final void setActive(boolean active) {
        ratchet_ChatStatusRealmModelRealmProxy proxy = (ratchet_ChatStatusRealmModelRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            // When proxyState.d is unset on this path, the call returns without writing column f.
            if (proxyState.d) {
                Row row = proxyState.b;
                row.getTable().C(proxy.a.f, row.getObjectKey(), active);
            }
        } else {
            proxyState.c.checkIfValid();
            proxy.b.b.setBoolean(proxy.a.f, active);
        }
    }
}
