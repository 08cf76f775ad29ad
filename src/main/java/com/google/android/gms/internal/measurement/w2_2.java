package com.google.android.gms.internal.measurement;

/**
 * Supplies a value on demand.
 */
public interface w2_2 {
    Object a();
}
