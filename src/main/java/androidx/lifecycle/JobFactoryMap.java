package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of entries by key, such as job factories by job type; kind tells what it holds.
 */
public final class JobFactoryMap {
    public final int kind;
    public Map a = new HashMap();

    public JobFactoryMap() {
        this(0);
    }

    public JobFactoryMap(int kind) {
        this.kind = kind;
    }
}
