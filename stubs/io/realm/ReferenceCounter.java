// Stand-in for Realm's RealmCache entry: the instance each thread holds for one realm type
// and how many times it was opened.
package io.realm;

import java.util.concurrent.atomic.AtomicInteger;

public class ReferenceCounter {

    final ThreadLocal<BaseRealm> instance = new ThreadLocal<>();
    final ThreadLocal<Integer> count = new ThreadLocal<>();
    final AtomicInteger total = new AtomicInteger();

    /** The number of open references across all threads. */
    public final int c() {
        return total.get();
    }
}
