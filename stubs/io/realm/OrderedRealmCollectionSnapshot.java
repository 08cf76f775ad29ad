// Stand-in for Realm's OrderedCollectionSnapshot (OrderedRealmCollectionSnapshot): fixed rows; deleted ones drop out.
package io.realm;

import java.util.List;

public class OrderedRealmCollectionSnapshot<E> extends OrderedRealmCollectionImpl<E> {

    OrderedRealmCollectionSnapshot(e_2 realm, List<E> rows) {
        super(realm, null, rows);
    }
}
