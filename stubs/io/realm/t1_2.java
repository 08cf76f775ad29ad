// Stand-in for Realm's mutable RealmObjectSchema of an existing class (t1_2).
package io.realm;

import io.realm.internal.Table;

public class t1_2 extends RealmObjectSchema {

    t1_2(BaseRealm realm, Table table) {
        super(realm, table);
    }
}
