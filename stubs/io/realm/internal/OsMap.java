// Stand-in for Realm's OsMap: a dictionary column's entries.
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public class OsMap {

    public final Map<Object, Object> entries = new LinkedHashMap<>();

    /** size. */
    public final long q() {
        return entries.size();
    }
}
