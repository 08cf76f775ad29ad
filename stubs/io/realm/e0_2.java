package io.realm;

import java.util.List;

/** Stand-in for the part of Realm's results that reads the first and last rows (e0_2). */
public class e0_2 {

    private final i0_2<?> results;

    e0_2(i0_2<?> results) {
        this.results = results;
    }

    /** The first row; throws when there is none. */
    public final Object a() {
        List<?> rows = results.rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(0);
    }

    /** The last row; throws when there is none. */
    public final Object e() {
        List<?> rows = results.rows();
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return rows.get(rows.size() - 1);
    }
}
