package app.work;

import android.util.Log;

/** The background work's logger: one shared instance and the lowest log level it writes. */
public final class BatteryMonitor {

    /** Lowest android.util.Log level that is written. */
    public static int level = Log.INFO;

    private static BatteryMonitor instance;

    public static synchronized BatteryMonitor getInstance() {
        if (instance == null) {
            instance = new BatteryMonitor();
        }
        return instance;
    }

    public static BatteryMonitor get() {
        return getInstance();
    }

}
