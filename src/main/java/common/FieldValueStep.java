package common;

import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An empty container that Gson fills while reading JSON, by kind: 0 a ConcurrentHashMap, 1 a
 * LinkedHashMap (maps with non-string keys), 2 a TreeSet, 3 an ArrayDeque.
 */
public final class FieldValueStep implements ObjectConstructor<Object> {
    public final int kind;

    public FieldValueStep(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object construct() {
        switch (this.kind) {
            case 0:
                return new ConcurrentHashMap<>();
            case 1:
                return new LinkedHashMap<>();
            case 2:
                return new TreeSet<>();
            default:
                return new ArrayDeque<>();
        }
    }
}
