// Stand-in for Realm's OrderedCollectionChangeSet.State.
package io.realm;

public enum CollectionChangeState {
    INITIAL,
    UPDATE,
    ERROR
}
