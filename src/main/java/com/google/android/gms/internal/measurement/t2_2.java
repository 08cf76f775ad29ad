package com.google.android.gms.internal.measurement;

/**
 * No value; a is the one instance.
 */
public final class t2_2 extends u2_2 {
    public static final t2_2 a = new t2_2();

    private t2_2() {
    }

    @Override
    public final boolean b() {
        return false;
    }

    @Override
    public final Object a() {
        throw new IllegalStateException("Optional.get() cannot be called on an absent value");
    }
}
