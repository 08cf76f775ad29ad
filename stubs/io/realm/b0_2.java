package io.realm;

/** Stand-in for Realm's OrderedCollectionChangeSet.State (b0_2). */
public enum b0_2 {
    INITIAL,
    UPDATE,
    ERROR
}
