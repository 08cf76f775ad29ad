// Stand-in for Realm's OrderedCollectionChangeSet (c0_2): what a commit changed in live results.
package io.realm;

import k0.CollectionChangeRange;

public interface c0_2 {

    b0_2 getState();

    /** Changed ranges. */
    CollectionChangeRange[] c();

    /** Inserted ranges. */
    CollectionChangeRange[] a();

    /** Deleted ranges. */
    CollectionChangeRange[] e();
}
