// Stand-in for Realm's internal Util.
package io.realm.internal;

import io.realm.ImportFlag;

import java.util.EnumSet;
import java.util.Set;

public final class Util {

    private Util() {}

    /** The import flags as a set. */
    public static Set<ImportFlag> d(ImportFlag[] flags) {
        Set<ImportFlag> set = EnumSet.noneOf(ImportFlag.class);
        for (ImportFlag flag : flags) {
            set.add(flag);
        }
        return set;
    }
}
