/*
 * Base for background jobs. The constructor stores the parameters, a context and a new JobStatus,
 * and execute wraps the subclass's run in a JobResult.
 */
package app.jobs2;

import android.content.Context;

import job.JobData;
import job.JobParameters;
import job.JobResult;
import job.status.JobStatus;

public abstract class BackgroundTask {
    public int retryCount;
    public long startTime;
    public JobStatus result;
    public final JobParameters info;
    /**
     * transient, so Java serialization skips it, and it can be null on a restored instance.
     */
    public transient Context context;

    public BackgroundTask(Context context, JobParameters params) {
        this.info = params;
        this.context = context;
        this.result = new JobStatus();
    }

    public void onPrepare() {
    }

    /**
     * Success gives JobResult(1, null). Unchecked exceptions are caught first and returned as
     * JobResult(2, e). Only other exceptions reach shouldRetry, which picks RETRY or FAILURE.
     */
    public final JobResult execute() {
        try {
            run();
            return new JobResult(1, null);
        } catch (RuntimeException e) {
            return new JobResult(2, e);
        } catch (Exception e2) {
            if (shouldRetry(e2)) {
                return JobResult.RETRY;
            }
            return JobResult.FAILURE;
        }
    }

    public abstract void cancel();

    public abstract JobData buildRequestData();

    public abstract String getTag();

    public abstract void run();

    public abstract boolean shouldRetry(Exception exc);
}
