// Stand-in for the part of Realm's results that reads the first and last rows.
package io.realm;

import java.util.List;

public class CollectionOperator<E> {

    private final OrderedRealmCollectionImpl<E> results;

    CollectionOperator(OrderedRealmCollectionImpl<E> results) {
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
