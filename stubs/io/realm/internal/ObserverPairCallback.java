// Stand-in for Realm's ObserverPairList.Callback: called for each pair.
package io.realm.internal;

public interface ObserverPairCallback {

    void b(ObserverPair pair, Object observer);
}
