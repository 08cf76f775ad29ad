// Stand-in for Realm's collection iterator (g0_2): walks a list of results as it was when the walk
// began.
package io.realm;

import io.realm.internal.t_2;

import java.util.Iterator;
import java.util.List;

public class g0_2 implements t_2 {

    private final Iterator<?> iterator;

    public g0_2(List<?> results) {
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
