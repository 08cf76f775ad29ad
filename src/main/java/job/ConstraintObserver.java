package job;

/**
 * Watches a condition that jobs wait for (network, phone signal) and wakes the job manager when
 * it changes.
 */
public interface ConstraintObserver {

    void register(JobManager jobManager);
}
