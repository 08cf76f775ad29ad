package app.sync2;

import com.google.android.gms.internal.measurement.r5_2;
import com.google.android.gms.internal.measurement.s5_2;
import com.google.android.gms.internal.measurement.t5_2;

import java.util.List;

public final class BooleanFlagSupplier implements FlagSupplier {
    public static final BooleanFlagSupplier INSTANCE = new BooleanFlagSupplier();

    @Override
    public final Object getValue() {
        List values = FlagDefaults.VALUES;
        ((t5_2) (s5_2) r5_2.b.a.a()).getClass();
        // The flag is unboxed and then reboxed for the Object return. A null flag value would
        // throw NullPointerException here.
        return ((Boolean) t5_2.a.b()).booleanValue();
    }
}
