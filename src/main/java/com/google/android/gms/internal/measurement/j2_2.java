package com.google.android.gms.internal.measurement;

import java.util.Map;

/**
 * Flag overrides read from the overrides file: by package, then by flag name.
 */
public final class j2_2 {
    public final Map overridesByPackage;

    public j2_2(Map overridesByPackage) {
        this.overridesByPackage = overridesByPackage;
    }
}
