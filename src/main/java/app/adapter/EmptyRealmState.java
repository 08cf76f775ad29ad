package app.adapter;

import io.realm.b0_2;
import io.realm.c0_2;

import k0.t_2;

/**
 * Always INITIAL with no changes; all three getters return one shared zero-length array.
 */
public final class EmptyRealmState implements c0_2 {

    @Override
    public final b0_2 getState() {
        return b0_2.INITIAL;
    }

    public static final t_2[] EMPTY = new t_2[0];

    @Override
    public final t_2[] c() {
        return EMPTY;
    }

    @Override
    public final t_2[] a() {
        return EMPTY;
    }

    @Override
    public final t_2[] e() {
        return EMPTY;
    }
}
