package logfile;

import java.util.concurrent.LinkedBlockingDeque;

/** The file logger's queue of pending writes and whether its thread has been started. */
public final class LogWorker {
    public volatile boolean started;
    public final LinkedBlockingDeque queue = new LinkedBlockingDeque(1000);
}
