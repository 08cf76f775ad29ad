// Stand-in for one of Realm's ObserverPair kinds.
package io.realm.internal;

public class ObjectObserverPair extends ObserverPair {

    public ObjectObserverPair(Object observer, Object listener) {
        super(observer, listener);
    }
}
