// Stand-in for one of Realm's ObserverPair kinds (ObjectObserverPair).
package io.realm.internal;

public class ObjectObserverPair extends ObserverPair {

    public ObjectObserverPair(Object observer, Object listener) {
        super(observer, listener);
    }
}
