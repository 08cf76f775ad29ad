package logfile;

import java.util.HashMap;
import java.util.Map;

/** The letter each log level is written with (0 verbose, 1 debug, 2 info, 3 warning, 4 error). */
public final class LogLevels {
    public static final Map<Integer, String> NAMES = new HashMap<>();

    static {
        NAMES.put(0, "V");
        NAMES.put(1, "D");
        NAMES.put(2, "I");
        NAMES.put(3, "W");
        NAMES.put(4, "E");
    }

    private LogLevels() {
    }
}
