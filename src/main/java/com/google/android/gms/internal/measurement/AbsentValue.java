/*
 * An OptionalValue that never holds anything: b reports false and a throws, so callers must check
 * b before calling a.
 */
package com.google.android.gms.internal.measurement;

/**
 * No value; a is the one instance.
 */
public final class AbsentValue extends OptionalValue {
    public static final AbsentValue a = new AbsentValue();

    private AbsentValue() {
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
