// Stand-in for Realm's RealmSchema: the classes of a realm, changed by migrations.
package io.realm;

import io.realm.internal.Table;
import io.realm.internal.objectstore.OsKeyPathMapping;

import java.util.HashMap;

public class RealmSchema {

    /** Tables looked up by "class_" name. */
    public final HashMap<String, Table> a = new HashMap<>();
    /** Field path mapping for raw predicates. */
    public final OsKeyPathMapping e = new OsKeyPathMapping();
    /** The realm. */
    public final BaseRealm f;

    RealmSchema(BaseRealm realm) {
        this.f = realm;
    }

    /** create: a new class without columns. */
    public final z_2 b(String className) {
        f.h();
        if (f.w.getTable(className) != null) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        return new z_2((BaseRealm) f, f.store.table(className, null, null));
    }

    /** get: the schema of a class, or null. */
    public final t1_2 c(String className) {
        f.h();
        Table table = f.w.getTable(className);
        return table == null ? null : new t1_2((BaseRealm) f, table);
    }

    /** The table of a model class. */
    public final Table g(Class<?> modelClass) {
        f.h();
        return ((n0_2) f).table(modelClass);
    }

    /** remove: drops a class and its rows. */
    public final void h(String className) {
        f.h();
        Table table = f.w.getTable(className);
        if (table == null) {
            throw new IllegalArgumentException("Cannot remove class because it is not in this Realm: " + className);
        }
        table.e();
        synchronized (f.store) {
            f.store.tables.remove(table.name);
        }
    }

    /** rename a class. */
    public final t1_2 i(String from, String to) {
        f.h();
        Table table = f.w.getTable(from);
        if (table == null) {
            throw new IllegalArgumentException(from + " doesn't exist in this Realm.");
        }
        synchronized (f.store) {
            f.store.tables.remove(table.name);
            table.name = to;
            f.store.tables.put(to, table);
        }
        return new t1_2((BaseRealm) f, table);
    }
}
