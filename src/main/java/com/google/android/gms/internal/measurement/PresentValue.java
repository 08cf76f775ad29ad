/*
 * The present case of OptionalValue: b() always answers true and a() returns the value passed to
 * the constructor.
 */
package com.google.android.gms.internal.measurement;

/**
 * A value that is there.
 */
public final class PresentValue extends OptionalValue {
    public final Object value;

    public PresentValue(Object value) {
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
