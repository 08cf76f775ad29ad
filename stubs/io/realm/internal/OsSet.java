// Stand-in for Realm's OsSet: a set column's values; a is its handle.
package io.realm.internal;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class OsSet {

    private static final AtomicLong HANDLES = new AtomicLong(1);

    /**
     * Handles are sequential numbers from 1, not native pointers as in Realm.
     */
    public final long a = HANDLES.getAndIncrement();
    public final Set<Object> values = new LinkedHashSet<>();

    /** size. */
    public final long Y() {
        return values.size();
    }

    /** clear. */
    public final void q() {
        values.clear();
    }

    /** containsAll. */
    public final boolean C(OsSet other) {
        return values.containsAll(other.values);
    }

    /** union. */
    public final boolean Z(OsSet other) {
        return values.addAll(other.values);
    }

    /** removeAll. */
    public final boolean p(OsSet other) {
        return values.removeAll(other.values);
    }

    /** intersect. */
    public final boolean I(OsSet other) {
        return values.retainAll(other.values);
    }
}
