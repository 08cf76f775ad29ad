/*
 * Handles uncaught exceptions in one of two ways chosen by mode. Mode 1 renders the throwable and
 * its cause chain into a string, posts a task to the application's job manager, blocks the
 * crashing thread on a one-count latch, then hands the same thread and throwable to the wrapped
 * handler in target. Any other mode prints the trace and marks the WorkerHost in target as no
 * longer running, without passing the throwable on.
 */
package app.click;

import com.chat.android.MyApplication;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import job.JobManager;
import worker.WorkerHost;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final int mode;
    public final Object target;


    public CrashReportHandler (Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        switch (this.mode) {
            case 1:
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                dateFormat.format(new Date());
                PrintWriter printWriter = null;
                StringWriter stringWriter = null;
                try {
                    stringWriter = new StringWriter();
                    printWriter = new PrintWriter(stringWriter);
                    throwable.printStackTrace(printWriter);
                    for (Throwable cause = throwable.getCause(); cause != null; cause = cause.getCause()) {
                        cause.printStackTrace(printWriter);
                    }
                    stringWriter.toString();

                } catch (Exception writeError) {
                    writeError.printStackTrace();
                } finally {
                    if (stringWriter != null) {
                        try {
                            stringWriter.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                        }
                    }
                    if (printWriter != null) {
                        printWriter.close();
                    }
                }

                // getClass serves only as a null check: a missing job manager throws
                // NullPointerException here, before the latch is created or anything is posted.
                JobManager jobManager = MyApplication.getInstance().networkMonitor.jobManager;
                jobManager.getClass();
                // wait until the job manager has handled the crash before passing it on
                CountDownLatch countDownLatch = new CountDownLatch(1);
                jobManager.post(new DispatchRunnable(18, jobManager, countDownLatch));
                try {
                    // An interrupt ends the wait early and is swallowed, so delegation to the
                    // wrapped handler still happens.
                    countDownLatch.await();
                } catch (InterruptedException unused) {
                }
                ((Thread.UncaughtExceptionHandler) this.target).uncaughtException(thread, throwable);
                return;
            default:
                throwable.printStackTrace();
                // target must be a WorkerHost in this mode and a Thread.UncaughtExceptionHandler
                // in mode 1; a mismatch throws ClassCastException.
                WorkerHost host = (WorkerHost) this.target;
                host.state.running = false;
                return;
        }
    }
}
