// Stand-in for ReLinker's logger, which R8 merged under this name.
package app.util;

import android.util.Log;

public final class ApkLogger {

    private ApkLogger() {
    }

    public static void debug(String format, Object[] args) {
        Log.d("ReLinker", String.format(format, args));
    }
}
