// Stand-in for Realm's RealmResults under its public name.
package io.realm;

public class RealmResults<E> extends v1_2<E> {

    RealmResults(e_2 realm, RealmQuery<E> query) {
        super(realm, query, null);
    }
}
