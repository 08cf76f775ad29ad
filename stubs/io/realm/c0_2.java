// Stand-in for Realm's OrderedCollectionChangeSet (c0_2): what a commit changed in live results.
package io.realm;

import k0.t_2;

public interface c0_2 {

    b0_2 getState();

    /** Changed ranges. */
    t_2[] c();

    /** Inserted ranges. */
    t_2[] a();

    /** Deleted ranges. */
    t_2[] e();
}
