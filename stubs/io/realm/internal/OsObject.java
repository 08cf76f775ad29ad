// Stand-in for Realm's OsObject: creates rows in a table.
package io.realm.internal;

public final class OsObject {

    private OsObject() {}

    /** Adds an empty row to the table and returns it. */
    public static Row create(Table table) {
        return table.addRow(null);
    }
}
