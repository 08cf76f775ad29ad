package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of entries by key, such as job factories by job type; kind tells what it holds.
 */
public final class d0_2 {
    public final int kind;
    public Map a = new HashMap();

    public d0_2() {
        this(0);
    }

    public d0_2(int kind) {
        this.kind = kind;
    }
}
