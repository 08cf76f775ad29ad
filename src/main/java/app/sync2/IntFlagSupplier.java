package app.sync2;

import com.google.android.gms.internal.measurement.o7_2;
import com.google.android.gms.internal.measurement.q7_2;

import java.util.List;

public final class IntFlagSupplier implements FlagSupplier {
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object getValue() {
        List values = FlagDefaults.VALUES;
        ((q7_2) o7_2.b.a()).getClass();
        // The long flag value is narrowed to int by a plain cast, so values outside int range
        // wrap: 2^32 + 5 becomes 5.
        return Integer.valueOf((int) ((Long) q7_2.c.b()).longValue());
    }
}
