package app.jobs2;

/**
 * Makes the jobs of one stored type again (kind names the type: JobManagerFactory registers one per
 * job type key). The job store keeps its jobs in memory, so it rebuilds none; the factories only
 * fill the set-up.
 */
public final class JobFactory {
    public final int kind;

    public JobFactory(int kind) {
        this.kind = kind;
    }
}
