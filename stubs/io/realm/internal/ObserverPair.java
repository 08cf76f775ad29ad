// Stand-in for Realm's ObserverPairList.ObserverPair: an observed object and its listener.
package io.realm.internal;

public class ObserverPair {

    public final Object a;
    public final Object b;

    public ObserverPair(Object observer, Object listener) {
        this.a = observer;
        this.b = listener;
    }
}
