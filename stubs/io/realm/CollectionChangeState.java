// Stand-in for Realm's OrderedCollectionChangeSet.State (CollectionChangeState).
package io.realm;

public enum CollectionChangeState {
    INITIAL,
    UPDATE,
    ERROR
}
