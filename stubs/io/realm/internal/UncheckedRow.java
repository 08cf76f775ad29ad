// Stand-in for Realm's UncheckedRow: a row handed to typed objects.
package io.realm.internal;

public class UncheckedRow extends Row {

    public UncheckedRow(Table table, long key, Object object) {
        super(table, key, object);
    }
}
