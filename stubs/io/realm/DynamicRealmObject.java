// Stand-in for Realm's DynamicRealmObject: a row read and written by field name. Linked objects
// come back as dynamic objects.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

public class DynamicRealmObject implements RealmModel {

    /** The object's state: realm and row. */
    public final ProxyState a = new ProxyState();

    public DynamicRealmObject(BaseRealm realm, Row row) {
        a.c = realm;
        a.b = row;
    }

    final Object value(String field) {
        a.c.h();
        return a.b.get(field);
    }

    final void put(String field, Object value) {
        a.c.h();
        a.b.set(field, value);
        a.b.j().owner.changed();
    }

    /** The value of a field. */
    public final Object h(String field) {
        return value(field);
    }

    /** A boolean field. */
    public final boolean i(String field) {
        Object value = value(field);
        return value != null && (Boolean) value;
    }

    /** An integer field. */
    public final long k(String field) {
        Object value = value(field);
        return value == null ? 0 : ((Number) value).longValue();
    }

    /** A linked object, or null. */
    public DynamicRealmObject l(String field) {
        Object value = value(field);
        if (value == null) {
            return null;
        }
        if (value instanceof DynamicRealmObject) {
            return new DynamicRealmObject(a.c, ((DynamicRealmObject) value).a.b);
        }
        Row row = Table.rowOf(value);
        if (row == null) {
            row = a.b.j().owner.rowOf(value);
        }
        return new DynamicRealmObject(a.c, row);
    }

    /** A string field. */
    public final String n(String field) {
        return (String) value(field);
    }

    /** Sets a field, value first. */
    public final void p(Object value, String field) {
        put(field, value);
    }

    /** Sets a boolean field. */
    public final void r(String field, boolean value) {
        put(field, value);
    }

    /** Sets an integer field, value first. */
    public final void s(int value, String field) {
        put(field, value);
    }

    /** Sets a link to another dynamic object or clears it. */
    public final void u(String field, DynamicRealmObject value) {
        put(field, value == null ? null : value.a.b.object);
    }

    /** Sets a string (or any) field. */
    public final void v(String field, Object value) {
        put(field, value);
    }

    /** Checks that a column has the given type; the in-memory store keeps any value. */
    public final void f(long columnKey, RealmFieldType type, String field) {
        a.c.h();
    }


}
