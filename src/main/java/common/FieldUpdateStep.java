package common;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * An empty container that Gson fills while reading JSON, by kind: 0 a ConcurrentSkipListMap, 1 a
 * TreeMap, 2 a LinkedTreeMap (maps with string keys), 3 a LinkedHashSet, 4 an ArrayList.
 */
public final class FieldUpdateStep implements ObjectConstructor<Object> {
    public final int kind;

    public FieldUpdateStep(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object construct() {
        switch (this.kind) {
            case 0:
                return new ConcurrentSkipListMap<>();
            case 1:
                return new TreeMap<>();
            case 2:
                return new LinkedTreeMap<>();
            case 3:
                return new LinkedHashSet<>();
            default:
                return new ArrayList<>();
        }
    }
}
