package app.sync2;

import com.google.android.gms.internal.measurement.l7_2;
import com.google.android.gms.internal.measurement.m7_2;
import com.google.android.gms.internal.measurement.n7_2;

public final class ConfigBooleanSupplier implements FlagSupplier {
    public static final ConfigBooleanSupplier INSTANCE = new ConfigBooleanSupplier();

    @Override
    public final Object getValue() {
        ((n7_2) ((m7_2) l7_2.b.a.a())).getClass();
        // Same pattern: a null Boolean from the flag would throw NullPointerException on unboxing.
        return ((Boolean) n7_2.b.b()).booleanValue();
    }
}
