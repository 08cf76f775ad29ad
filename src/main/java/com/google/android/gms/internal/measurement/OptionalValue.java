package com.google.android.gms.internal.measurement;

/**
 * A value that may be absent: b() tells whether it is there, a() gives it.
 */
public abstract class OptionalValue {
    public abstract boolean b();

    public abstract Object a();
}
