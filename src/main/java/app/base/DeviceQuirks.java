/*
 * Abstract activity base adding a check for LG-made devices or the E6710 device model.
 */
package app.base;

import android.os.Build;

public abstract class DeviceQuirks extends BaseActivity {
    public static boolean isLgeOrE6710() {
        return "LGE".equalsIgnoreCase(Build.MANUFACTURER) || "E6710".equalsIgnoreCase(Build.DEVICE);
    }
}
