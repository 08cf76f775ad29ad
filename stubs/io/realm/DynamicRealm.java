// Stand-in for Realm's DynamicRealm: the store's tables addressed by class name.
package io.realm;

import io.realm.internal.Table;

public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmConfiguration configuration) {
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
    public final RealmQuery<DynamicRealmObject> where(String className) {
        h();
        return new RealmQuery<>(this, DynamicRealmObject.class, table(className));
    }

    /** Opens the thread's dynamic instance. */
    static DynamicRealm k(RealmConfiguration configuration) {
        return RealmCache.open(configuration, DynamicRealm.class, DynamicRealm::new);
    }

    /** where by class name. */
    public final RealmQuery<DynamicRealmObject> e0(String className) {
        return where(className);
    }
}
