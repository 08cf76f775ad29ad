// Stand-in for Realm's Row interface, here the row class that b0_2 implements.
package io.realm.internal;

public class Row extends b0_2 {

    public Row(Table table, long key, Object object) {
        super(table, key, object);
    }
}
