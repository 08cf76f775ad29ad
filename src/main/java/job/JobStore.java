package job;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.jobs2.BackgroundTask;
import app.network.NetworkUtils;
import app.scheduler.Scheduler;

import com.chat.android.util.BackoffPolicy;

import job.status.JobStatus;

/**
 * The jobs waiting to run and the ones running (tasks, by job id). Runner threads take the next
 * job whose time has come and whose constraints hold; a job of a queue waits while another of
 * the same queue runs. Jobs are kept in memory only.
 */
public final class JobStore {

    public final Application application;
    public final Scheduler scheduler;
    public final BackoffPolicy debouncer;
    /** The running jobs, by job id. */
    public final HashMap<String, BackgroundTask> tasks = new HashMap<>();
    private final ArrayList<BackgroundTask> pending = new ArrayList<>();
    private final HashMap<BackgroundTask, Long> runAt = new HashMap<>();

    /**
     * executor, creatorMap, constraints, storage, store and callback are the parts of a
     * persistent store; this one keeps its jobs in memory and checks constraints by name.
     */
    public JobStore(Application application, Object executor, Object creatorMap, Object constraints, Object storage,
            Object store, Scheduler scheduler, BackoffPolicy debouncer, Object callback) {
        this.application = application;
        this.scheduler = scheduler;
        this.debouncer = debouncer;
    }

    /** Queues a job to run as soon as its constraints hold. */
    public final synchronized void submit(BackgroundTask task) {
        task.result.state = JobState.PENDING;
        this.pending.add(task);
        this.runAt.put(task, System.currentTimeMillis());
        notifyAll();
    }

    /** Waits for the next job that may run now and marks it running. */
    public final synchronized BackgroundTask getNextBackgroundTask(Constants predicate) {
        while (true) {
            long now = System.currentTimeMillis();
            long wait = 0;
            for (Iterator<BackgroundTask> it = this.pending.iterator(); it.hasNext(); ) {
                BackgroundTask task = it.next();
                long due = this.runAt.get(task);
                if (due > now) {
                    wait = wait == 0 ? due - now : Math.min(wait, due - now);
                } else if (!queueBusy(task.info.queueKey) && constraintsMet(task.info.constraints)) {
                    it.remove();
                    this.runAt.remove(task);
                    task.startTime = now;
                    task.result.state = JobState.RUNNING;
                    this.tasks.put(task.info.id, task);
                    return task;
                }
            }
            try {
                wait(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }
    }

    /** A job ran to its end: it is marked done and the runners look at the waiting jobs again. */
    public final synchronized void publishPendingJob(BackgroundTask task, long delayMillis) {
        task.result.state = JobState.SUCCESS;
        notifyAll();
    }

    /** A job ended for good: the waiting jobs of its queue, which needed it, are dropped and returned. */
    public final synchronized ArrayList<BackgroundTask> taskFinished(BackgroundTask task) {
        task.result.state = JobState.FAILURE;
        ArrayList<BackgroundTask> dependents = new ArrayList<>();
        String queue = task.info.queueKey;
        if (queue != null) {
            for (Iterator<BackgroundTask> it = this.pending.iterator(); it.hasNext(); ) {
                BackgroundTask other = it.next();
                if (queue.equals(other.info.queueKey)) {
                    it.remove();
                    this.runAt.remove(other);
                    other.result.state = JobState.FAILURE;
                    dependents.add(other);
                }
            }
        }
        notifyAll();
        return dependents;
    }

    public final synchronized void markTaskFailure(BackgroundTask task) {
        task.result.state = JobState.FAILURE;
        notifyAll();
    }

    /** Makes the runners look at the waiting jobs again, e.g. after a constraint changed. */
    public final synchronized void wakeUp() {
        notifyAll();
    }

    private boolean queueBusy(String queue) {
        if (queue == null) {
            return false;
        }
        for (BackgroundTask running : this.tasks.values()) {
            if (queue.equals(running.info.queueKey)) {
                return true;
            }
        }
        return false;
    }

    private boolean constraintsMet(List<String> constraints) {
        return constraints == null || !constraints.contains("NetworkConstraint")
                || NetworkUtils.isNetworkAvailable(this.application, false);
    }
}
