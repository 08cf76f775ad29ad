// Stand-in for Realm's DynamicRealmObject (p_2).
package io.realm;

import io.realm.internal.Row;

public class p_2 extends DynamicRealmObject {

    public p_2(e_2 realm, Row row) {
        super((BaseRealm) realm, row);
    }
}
