// Stand-in for Realm's ObserverPairList.
package io.realm.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ObserverPairList {

    public final List<ObserverPair> pairs = new CopyOnWriteArrayList<>();

    /** Calls the callback for each pair. */
    public final void b(ObserverPairCallback callback) {
        for (ObserverPair pair : pairs) {
            callback.b(pair, pair.a);
        }
    }
}
