// Stand-in for Realm's RealmResults.
package io.realm;

import java.util.List;

public class RealmResults<E> extends OrderedRealmCollectionImpl<E> {

    RealmResults(BaseRealm realm, RealmQuery<E> query, List<E> fixed) {
        super(realm, query, fixed);
    }

    RealmResults(BaseRealm realm, RealmQuery<E> query) {
        super(realm, query, null);
    }
}
