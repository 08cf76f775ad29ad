// Stand-in for Realm's RealmResults (v1_2).
package io.realm;

import java.util.List;

public class v1_2<E> extends OrderedRealmCollectionImpl<E> {

    v1_2(e_2 realm, RealmQuery<E> query, List<E> fixed) {
        super(realm, query, fixed);
    }
}
