/*
 * Bundles the service, JobManager and JobParameters of one started job so that a single object
 * carries all three; it has no behaviour of its own.
 */
package app.scheduler;

import android.app.job.JobParameters;

import com.chat.android.jobmanager.scheduler.JobSchedulerScheduler$SystemService;

import job.JobManager;

public final class JobSchedulerTask {
    public final JobSchedulerScheduler$SystemService service;
    public final JobManager store;
    public final JobParameters params;

    public JobSchedulerTask(
            JobSchedulerScheduler$SystemService service,
            JobManager store,
            JobParameters params
    ) {
        this.service = service;
        this.store = store;
        this.params = params;
    }
}
