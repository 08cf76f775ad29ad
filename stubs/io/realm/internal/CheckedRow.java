// Stand-in for Realm's CheckedRow: a row handed to dynamic objects.
package io.realm.internal;

public class CheckedRow extends Row {

    public CheckedRow(Row row) {
        super(row.table, row.key, row.object);
    }
}
