package com.google.android.gms.internal.measurement;

import java.util.Map;

/**
 * Flag overrides read from the overrides file: by package, then by flag name.
 */
public final class FlagOverrides {
    public final Map overridesByPackage;

    public FlagOverrides(Map overridesByPackage) {
        this.overridesByPackage = overridesByPackage;
    }
}
