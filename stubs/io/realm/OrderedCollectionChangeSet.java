// Stand-in for Realm's OrderedCollectionChangeSet: what a commit changed in live results.
package io.realm;

import k0.CollectionChangeRange;

public interface OrderedCollectionChangeSet {

    CollectionChangeState getState();

    /** Changed ranges. */
    CollectionChangeRange[] c();

    /** Inserted ranges. */
    CollectionChangeRange[] a();

    /** Deleted ranges. */
    CollectionChangeRange[] e();
}
