// Stand-in for Realm's OrderedCollectionChangeSet.State (b0_2).
package io.realm;

public enum b0_2 {
    INITIAL,
    UPDATE,
    ERROR
}
