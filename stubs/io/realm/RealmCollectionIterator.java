// Stand-in for Realm's collection iterator: walks a list of results as it was when the walk
// began.
package io.realm;

import io.realm.internal.OsResultsIterator;

import java.util.Iterator;
import java.util.List;

public class RealmCollectionIterator implements OsResultsIterator {

    private final Iterator<?> iterator;

    public RealmCollectionIterator(List<?> results) {
        this.iterator = new java.util.ArrayList<>(results).iterator();
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public Object next() {
        return iterator.next();
    }
}
