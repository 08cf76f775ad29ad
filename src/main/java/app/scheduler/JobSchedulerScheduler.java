/*
 * Schedules a persisted JobScheduler job for JobSchedulerScheduler$SystemService, to run no sooner
 * than time milliseconds from now. Job ids come from a counter kept in the "prefs"
 * SharedPreferences. Each constraint of type 1 in the request list adds a requirement for any
 * network.
 */
package app.scheduler;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.chat.android.MyApplication;
import com.chat.android.jobmanager.scheduler.JobSchedulerScheduler$SystemService;

import app.base.AppConfig;

import constraint.BasicConstraint;

import java.util.ArrayList;

public final class JobSchedulerScheduler implements Scheduler {

    public final Application application;
    public static int jobCount;

    public JobSchedulerScheduler(final Application application) {
        this.application = application;
    }

    @Override
    public final void schedule2(final long time, final ArrayList request) {
        // Scheduling is skipped when jobCount exceeds 1 while the app reports itself inactive;
        // nothing in this class changes jobCount.
        if (jobCount > 1 && !MyApplication.getInstance().isActive()) {
            return;
        }

        new AppConfig();
        JobInfo.Builder builder;
        Context context = this.application;
        SharedPreferences pref = context.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // Ids cycle through 0 to 75: the job given id 75 stores 0 as the next id. A new job that
        // reuses an id replaces a pending job with the same id.
        int jobId = pref.getInt("pref_next_id", 0);
        int nextId = jobId + 1;
        if (nextId > 75) {
            nextId = 0;
        }
        pref.edit().putInt("pref_next_id", nextId).apply();

        final ComponentName component = new ComponentName(context, JobSchedulerScheduler$SystemService.class);
        builder = new JobInfo.Builder(jobId, component)
                .setMinimumLatency(time)
                .setPersisted(true);

        for (final Object constraint : request) {
            switch (((BasicConstraint) constraint).type) {
                case 1:
                    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
                    break;

                default:
                    break;
            }
        }

        context.getSystemService(JobScheduler.class).schedule(builder.build());
    }
}
