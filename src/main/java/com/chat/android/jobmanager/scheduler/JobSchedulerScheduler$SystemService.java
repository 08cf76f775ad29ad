package com.chat.android.jobmanager.scheduler;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.chat.android.MyApplication;

import job.JobManager;

/**
 * Woken by the system job scheduler when a job's wait or constraint is met: the job manager runs
 * its ready jobs, and the system job ends once that is done.
 */
public class JobSchedulerScheduler$SystemService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        JobManager jobManager = MyApplication.getInstance().networkMonitor.jobManager;
        jobManager.requestEnqueue();
        // Runs on the job manager's serial executor, after the enqueue above.
        jobManager.post(() -> jobFinished(params, false));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
