package job;

/** Work for the job store on the job manager's thread: kind 1 wakes the runners. */
public final class StoreTask implements Runnable {

    public final JobStore jobStore;
    public final int kind;

    public StoreTask(JobStore jobStore, int kind) {
        this.jobStore = jobStore;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.jobStore.wakeUp();
    }
}
