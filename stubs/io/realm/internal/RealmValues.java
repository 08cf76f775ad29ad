// Part of the Realm stand-in: how the in-memory store compares values and follows linked field
// paths such as "attachment.video.videoState".
package io.realm.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class RealmValues {

    private RealmValues() {}

    /** Orders two stored values; nulls first, numbers by value, booleans false before true. */
    public static int compare(Object a, Object b) {
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b) ? 0 : Integer.compare(Arrays.hashCode((byte[]) a), Arrays.hashCode((byte[]) b)) | 1;
        }
        if (a instanceof java.util.Date && b instanceof java.util.Date) {
            return ((java.util.Date) a).compareTo((java.util.Date) b);
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            @SuppressWarnings("unchecked")
            int c = ((Comparable<Object>) a).compareTo(b);
            return c;
        }
        return a.equals(b) ? 0 : String.valueOf(a).compareTo(String.valueOf(b)) | 1;
    }

    /**
     * The values that a field path reaches from an object: one value for plain links, one per
     * element where the path goes through a list. A null link ends the path with a null value.
     */
    public static List<Object> values(Object object, String path) {
        List<Object> current = Collections.singletonList(object);
        for (String part : path.split("\\.")) {
            List<Object> next = new ArrayList<>();
            for (Object o : current) {
                if (o == null) {
                    next.add(null);
                    continue;
                }
                Object v = Row.read(o, part);
                if (v instanceof Collection && !(v instanceof String)) {
                    next.addAll((Collection<?>) v);
                } else {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    /** The first value of a path, for sorting. */
    public static Object value(Object object, String path) {
        List<Object> values = values(object, path);
        return values.isEmpty() ? null : values.get(0);
    }
}
