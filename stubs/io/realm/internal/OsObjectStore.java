// Stand-in for Realm's OsObjectStore: reads the primary key of a class.
package io.realm.internal;

public final class OsObjectStore {

    private OsObjectStore() {}

    /** The primary key field of the class, or null when it has none. */
    public static String c(OsSharedRealm sharedRealm, String className) {
        Table table = sharedRealm.getTable(className);
        return table == null ? null : table.primaryKey;
    }
}
