// Stand-in for Realm's ObserverPairList (p_2).
package io.realm.internal;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class p_2 {

    public final List<o_2> pairs = new CopyOnWriteArrayList<>();

    /** Calls the callback for each pair. */
    public final void b(n_2 callback) {
        for (o_2 pair : pairs) {
            callback.b(pair, pair.a);
        }
    }
}
