// Stand-in for Realm's OrderedCollectionSnapshot (j0_2): fixed rows; deleted ones drop out.
package io.realm;

import java.util.List;

public class j0_2<E> extends i0_2<E> {

    j0_2(e_2 realm, List<E> rows) {
        super(realm, null, rows);
    }
}
