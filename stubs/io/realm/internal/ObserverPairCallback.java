// Stand-in for Realm's ObserverPairList.Callback (ObserverPairCallback): called for each pair.
package io.realm.internal;

public interface ObserverPairCallback {

    void b(ObserverPair pair, Object observer);
}
