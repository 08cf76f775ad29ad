// Stand-in for one of Realm's ObserverPair kinds (y_2).
package io.realm.internal;

public class y_2 extends o_2 {

    public y_2(Object observer, Object listener) {
        super(observer, listener);
    }
}
