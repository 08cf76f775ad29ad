package com.google.android.gms.internal.measurement;

/**
 * Guards the loading of flag overrides.
 */
public final class FlagOverridesLock {
    public static final Object f = new Object();

    private FlagOverridesLock() {
    }
}
