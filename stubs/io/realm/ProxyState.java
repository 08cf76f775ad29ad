// Stand-in for Realm's ProxyState: binds a managed object to its realm and row.
// a: under construction; b: the row; c: the realm; d: accept default values; e: excluded fields.
package io.realm;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.List;

public class ProxyState {

    public boolean a;
    public Row b;
    public BaseRealm c;
    public boolean d;
    public List<String> e = Collections.emptyList();

    /**
     * The list a managed object keeps in a list field: an empty managed list for null, and a
     * managed copy (elements stored first) of a list from elsewhere.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final <L extends RealmList> L list(L value) {
        if (c == null || (value != null && value.realm == c)) {
            return value;
        }
        RealmList managed = new RealmList();
        managed.realm = c;
        if (value != null) {
            for (Object element : value.w) {
                managed.add(element);
            }
        }
        return (L) managed;
    }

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
