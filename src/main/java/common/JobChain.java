package common;

import app.jobs2.BackgroundTask;

import java.util.ArrayList;
import java.util.List;

import job.JobManager;

/**
 * Jobs handed to the job manager in steps: the first step's jobs, then each step appended to
 * steps. enqueue submits them on the manager's serial executor in that order, so the store
 * starts them in step order, and then asks the store to run them.
 */
public final class JobChain {
    public final JobManager manager;
    public final List<List<? extends BackgroundTask>> steps = new ArrayList<>();

    public JobChain(JobManager manager, List<? extends BackgroundTask> jobs) {
        this.manager = manager;
        this.steps.add(new ArrayList<>(jobs));
    }

    public final void enqueue() {
        manager.post(() -> {
            for (List<? extends BackgroundTask> step : steps) {
                for (BackgroundTask job : step) {
                    manager.jobStore.submit(job);
                }
            }
        });
        manager.requestEnqueue();
    }
}
