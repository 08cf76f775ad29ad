package job;

/**
 * The outcome of one run of a job: code 1 done, 2 failed (error, when set, is rethrown by the
 * runner), 3 a retry, which the runner marks failed.
 */
public final class JobResult {

    public static final JobResult FAILURE = new JobResult(2, null);
    public static final JobResult RETRY = new JobResult(3, null);

    public final int code;
    public final RuntimeException error;
    public long delayMillis;

    public JobResult(int code, RuntimeException error) {
        this.code = code;
        this.error = error;
    }
}
