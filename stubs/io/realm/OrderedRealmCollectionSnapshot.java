// Stand-in for Realm's OrderedCollectionSnapshot: fixed rows; deleted ones drop out.
package io.realm;

import java.util.List;

public class OrderedRealmCollectionSnapshot<E> extends OrderedRealmCollectionImpl<E> {

    OrderedRealmCollectionSnapshot(BaseRealm realm, List<E> rows) {
        super(realm, null, rows);
    }
}
