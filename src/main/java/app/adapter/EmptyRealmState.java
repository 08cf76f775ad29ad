package app.adapter;

import io.realm.b0_2;
import io.realm.c0_2;

import k0.CollectionChangeRange;

/**
 * Always INITIAL with no changes; all three getters return one shared zero-length array.
 */
public final class EmptyRealmState implements c0_2 {

    @Override
    public final b0_2 getState() {
        return b0_2.INITIAL;
    }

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
