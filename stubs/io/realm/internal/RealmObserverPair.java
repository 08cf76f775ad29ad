// Stand-in for one of Realm's ObserverPair kinds.
package io.realm.internal;

public class RealmObserverPair extends ObserverPair {

    public RealmObserverPair(Object observer, Object listener) {
        super(observer, listener);
    }
}
