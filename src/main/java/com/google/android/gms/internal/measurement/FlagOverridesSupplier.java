package com.google.android.gms.internal.measurement;

/**
 * Supplies a value on demand.
 */
public interface FlagOverridesSupplier {
    Object a();
}
