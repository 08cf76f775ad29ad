package com.chat.android.service;

import android.app.job.JobParameters;
import android.app.job.JobService;

import com.chat.android.MyApplication;
import com.chat.android.util.AppUtil;

import app.click.DispatchRunnable;

/**
 * The job that reconnects the socket in the background, so that pending methods and unsynced
 * chats are sent. It runs when a network is there; after a grace time it finishes, asking to run
 * again if the connection did not come up.
 */
public class MeteorConnectorJobService extends JobService {

    public static final int jobId = 1337;
    /** How long the connection gets to come up before the job checks it. */
    public static final long CHECK_DELAY_MS = 20000L;
    /** 1 while the job runs, else 0. */
    public static volatile int status;

    @Override
    public boolean onStartJob(JobParameters params) {
        status = 1;
        AppUtil.execute(() -> {
            MyApplication.getInstance().getDatabaseManager().tryRunWithWakeLock(getApplicationContext());
            AppUtil.postDelayed(() -> {
                new DispatchRunnable(25, this, params).run();
                status = 0;
            }, CHECK_DELAY_MS);
        });
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        status = 0;
        return true;
    }
}
