package io.realm.internal;

/** Stand-in for Realm's CheckedRow: a row handed to dynamic objects. */
public class CheckedRow extends Row {

    public CheckedRow(Row row) {
        super(row.table, row.key, row.object);
    }
}
