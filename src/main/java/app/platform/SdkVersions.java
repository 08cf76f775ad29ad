package app.platform;

import android.os.Build;

/** Release checks. */
public final class SdkVersions {

    private SdkVersions() {
    }

    /** Android 8.0 (O) or later. */
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
