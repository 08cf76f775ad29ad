// Stand-in for Realm's RealmAny (mixed value) used as a query argument. a() hands out a handle that
// raw predicates read the value back by.
package io.realm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class p0_2 {

    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static final Map<Long, Object> VALUES = new ConcurrentHashMap<>();
    private static final Object NULL = new Object();

    private final Object value;

    /** A mixed value from its operator: i_2 holds bytes, a plain a0_2 is null. */
    public p0_2(a0_2 operator) {
        this.value = operator instanceof i_2 ? ((i_2) operator).value : null;
    }

    private p0_2(Object value, boolean plain) {
        this.value = value;
    }

    /** A mixed value holding an integer. */
    public static p0_2 b(long value) {
        return new p0_2(value, true);
    }

    public final Object value() {
        return value;
    }

    public final long a() {
        long handle = HANDLES.getAndIncrement();
        VALUES.put(handle, value == null ? NULL : value);
        return handle;
    }

    public static Object byPointer(long handle) {
        Object value = VALUES.get(handle);
        return value == NULL ? null : value;
    }
}
