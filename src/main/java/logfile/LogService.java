package logfile;

/** The one file-logger worker of the process. */
public final class LogService {
    public static final LogWorker WORKER = new LogWorker();

    private LogService() {
    }
}
