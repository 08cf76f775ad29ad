// Stand-in for Realm's OsList: a list column of one row, addressed by the object keys of the linked
// rows.
package io.realm.internal;

import io.realm.RealmList;
import io.realm.RealmList;

public class OsList {

    private final Row row;
    private final String column;

    public OsList(Row row, String column) {
        this.row = row;
        this.column = column;
    }

    @SuppressWarnings("unchecked")
    private RealmList<Object> list() {
        Object value = row.get(column);
        if (!(value instanceof RealmList)) {
            value = new RealmList<>();
            row.set(column, value);
        }
        return (RealmList<Object>) value;
    }

    private Object object(long key) {
        Row linked = row.table.owner.row(key);
        if (linked == null) {
            throw new IllegalArgumentException("No object with key " + key);
        }
        return linked.object;
    }

    /** size. */
    public final long X() {
        return list().w.size();
    }

    /** removeAll. */
    public final void J() {
        list().w.clear();
        row.table.owner.changed();
    }

    /** Sets the element at a position to the object with the key. */
    public final void U(long index, long key) {
        list().w.set((int) index, object(key));
        row.table.owner.changed();
    }

    /** Appends the object with the key. */
    public final void k(long key) {
        list().w.add(object(key));
        row.table.owner.changed();
    }
}
