package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Realm's ProxyState (obfuscated l0_2): binds a managed object to its realm and row.
 * a: under construction; b: the row; c: the realm; d: accept default values; e: excluded fields.
 */
public class l0_2 {

    public boolean a;
    public Row b;
    public e_2 c;
    public boolean d;
    public List<String> e = Collections.emptyList();

    /** Checks that a value to link is a managed object of the same realm. */
    public final void a(RealmModel value) {
        if (!(value instanceof RealmObjectProxy) || ((RealmObjectProxy) value).a().c == null) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).a().c.store != c.store) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
    }
}
