package io.realm;

/** Stand-in for Realm's RealmList under its public name. */
public class RealmList<E> extends e1_2<E> {

    public RealmList() {
    }
}
