// Stand-in for Realm's ObserverPairList.ObserverPair (o_2): an observed object and its listener.
package io.realm.internal;

public class o_2 {

    public final Object a;
    public final Object b;

    public o_2(Object observer, Object listener) {
        this.a = observer;
        this.b = listener;
    }
}
