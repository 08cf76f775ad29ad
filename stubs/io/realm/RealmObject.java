// Stand-in for Realm's RealmObject: the base of stored classes.
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    /**
     * isValid: an unmanaged object is always valid, a managed one while its row lives and its realm,
     * or this thread's instance of the store, is open (the store's objects are shared, as in BaseRealm.h).
     */
    public static boolean isValid(RealmModel object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState state = ((RealmObjectProxy) object).a();
            if (state.b == null || !state.b.i() || state.c == null) {
                return false;
            }
            for (Object instance : state.c.store.instances) {
                if (((BaseRealm) instance).b == Thread.currentThread().getId() && !((BaseRealm) instance).a0()) {
                    return true;
                }
            }
            return !state.c.a0();
        }
        return object != null;
    }

    /** Whether the object is stored in a realm. */
    public static boolean isManaged(RealmModel object) {
        return object instanceof RealmObjectProxy && ((RealmObjectProxy) object).a().c != null;
    }

    /** deleteFromRealm: removes this managed object's row. */
    public final void c() {
        if (!(this instanceof RealmObjectProxy)) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        ProxyState state = ((RealmObjectProxy) this).a();
        if (state.b == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        state.c.h();
        if (!state.c.isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        state.b.j().removeRow(state.b);
    }

    public final void deleteFromRealm() {
        c();
    }

    public final boolean isValid() {
        return isValid(this);
    }


}
