package com.google.android.gms.internal.measurement;

/**
 * A value that is there.
 */
public final class v2_2 extends u2_2 {
    public final Object value;

    public v2_2(Object value) {
        this.value = value;
    }

    @Override
    public final boolean b() {
        return true;
    }

    @Override
    public final Object a() {
        return value;
    }
}
