package logfile;

import android.content.Context;

/** Runs the queued log writes one after another, for the life of the process. */
public final class LogWorkerThread extends Thread {
    public final LogWorker worker;
    public final Context context;

    public LogWorkerThread(LogWorker worker, Context context) {
        super("FileLogger");
        this.worker = worker;
        this.context = context;
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            try {
                ((Runnable) worker.queue.take()).run();
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
