// Stand-in for Realm's RealmList under its public name.
package io.realm;

public class RealmList<E> extends e1_2<E> {

    public RealmList() {
    }
}
