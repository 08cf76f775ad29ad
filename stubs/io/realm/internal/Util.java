// Stand-in for Realm's internal Util.
package io.realm.internal;

import io.realm.v_2;

import java.util.EnumSet;
import java.util.Set;

public final class Util {

    private Util() {}

    /** The import flags as a set. */
    public static Set<v_2> d(v_2[] flags) {
        Set<v_2> set = EnumSet.noneOf(v_2.class);
        for (v_2 flag : flags) {
            set.add(flag);
        }
        return set;
    }
}
