// Stand-in for Realm's DynamicRealm: the store's tables addressed by class name.
package io.realm;

import io.realm.internal.Table;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(a1_2 configuration) {
        super(configuration);
    }

    final Table table(String className) {
        Table table = w.getTable(className);
        if (table == null) {
            throw new IllegalArgumentException("Class does not exist in the Realm and cannot be queried: " + className);
        }
        return table;
    }

    /** A query on a class by name; it returns dynamic objects. */
    public final RealmQuery<p_2> where(String className) {
        h();
        return new RealmQuery<>(this, p_2.class, table(className));
    }
}
