package app.debug;

import android.util.Log;

/** The lowest android.util.Log level that debug output is written at. */
public final class DebugFlags {

    public static int level = Log.INFO;

    private DebugFlags() {
    }
}
