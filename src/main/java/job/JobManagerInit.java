package job;

/**
 * The job manager's start (kind 0), run once on its thread: the runner threads start taking
 * jobs, and the constraint observers wake them when a constraint changes.
 */
public final class JobManagerInit implements Runnable {

    public final JobManager jobManager;
    public final int kind;

    public JobManagerInit(JobManager jobManager, int kind) {
        this.jobManager = jobManager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        JobManager manager = this.jobManager;
        if (manager.started) {
            return;
        }
        manager.started = true;
        Constants predicate = new Constants() {
        };
        for (int i = 0; i < Math.max(1, manager.config.maxRunners); i++) {
            new JobRunner(manager.application, i, manager.jobStore, predicate).start();
        }
        if (manager.config.components != null) {
            for (Object observer : manager.config.components) {
                ((ConstraintObserver) observer).register(manager);
            }
        }
        manager.requestEnqueue();
    }
}
