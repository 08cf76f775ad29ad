/*
 * Gives a change set that reports INITIAL and has no change ranges, so RealmListenerViewModel can
 * publish a first results update before Realm reports any change.
 */
package app.adapter;

import io.realm.CollectionChangeState;
import io.realm.OrderedCollectionChangeSet;

import k0.CollectionChangeRange;

public final class EmptyRealmState implements OrderedCollectionChangeSet {

    @Override
    public final CollectionChangeState getState() {
        return CollectionChangeState.INITIAL;
    }

    /**
     * One shared zero-length array answers c(), a() and e(), so no call allocates.
     */
    public static final CollectionChangeRange[] EMPTY = new CollectionChangeRange[0];

    @Override
    public final CollectionChangeRange[] c() {
        return EMPTY;
    }

    @Override
    public final CollectionChangeRange[] a() {
        return EMPTY;
    }

    @Override
    public final CollectionChangeRange[] e() {
        return EMPTY;
    }
}
