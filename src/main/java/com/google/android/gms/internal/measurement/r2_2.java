package com.google.android.gms.internal.measurement;

/**
 * Guards the loading of flag overrides.
 */
public final class r2_2 {
    public static final Object f = new Object();

    private r2_2() {
    }
}
