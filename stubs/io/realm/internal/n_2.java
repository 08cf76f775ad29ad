// Stand-in for Realm's ObserverPairList.Callback (n_2): called for each pair.
package io.realm.internal;

public interface n_2 {

    void b(o_2 pair, Object observer);
}
