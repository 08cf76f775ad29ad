// Stand-in for the part of Realm's results that reads the first and last rows (e0_2).
package io.realm;

import java.util.List;

public class e0_2<E> {

    private final i0_2<E> results;

    e0_2(i0_2<E> results) {
        this.results = results;
    }

    /** The first row; throws when there is none. */
    public final E a() {
        List<E> rows = results.rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    /** The last row; throws when there is none. */
    public final E e() {
        List<E> rows = results.rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }
}
