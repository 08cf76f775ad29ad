// Stand-in for Realm's RealmObjectSchema of a class a migration creates (z_2).
package io.realm;

import io.realm.internal.Table;

public class z_2 extends t1_2 {

    z_2(BaseRealm realm, Table table) {
        super(realm, table);
    }
}
