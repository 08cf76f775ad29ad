// Stand-in for one of Realm's ObserverPair kinds (q_2).
package io.realm.internal;

public class q_2 extends o_2 {

    public q_2(Object observer, Object listener) {
        super(observer, listener);
    }
}
