// Stand-in for one of Realm's ObserverPair kinds (m_2).
package io.realm.internal;

public class m_2 extends ObserverPair {

    public m_2(Object observer, Object listener) {
        super(observer, listener);
    }
}
