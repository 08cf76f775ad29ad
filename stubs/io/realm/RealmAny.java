// Stand-in for Realm's RealmAny (mixed value) used as a query argument. a() hands out a handle that
// raw predicates read the value back by.
package io.realm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class RealmAny {

    private static final AtomicLong HANDLES = new AtomicLong(1);
    private static final Map<Long, Object> VALUES = new ConcurrentHashMap<>();
    private static final Object NULL = new Object();

    private final Object value;

    /** A mixed value from its operator: BinaryRealmAnyOperator holds bytes, a plain NullRealmAnyOperator is null. */
    public RealmAny(NullRealmAnyOperator operator) {
        this.value = operator instanceof BinaryRealmAnyOperator ? ((BinaryRealmAnyOperator) operator).value : null;
    }

    private RealmAny(Object value, boolean plain) {
        this.value = value;
    }

    /** A mixed value holding an integer. */
    public static RealmAny b(long value) {
        return new RealmAny(value, true);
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
