package zh;

/**
 * ConnectionMonitor calls t() before every reconnect but the first. The first commit holds no more
 * of this class than that call, so t() does nothing here.
 */
public final class ReconnectHook {

    public static void t() {
    }
}
