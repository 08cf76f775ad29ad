package com.chat.android.jobmanager.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chat.android.MyApplication;

/**
 * Woken by an alarm set for a job's retry: the job manager runs its ready jobs.
 */
public class AlarmManagerScheduler$RetryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyApplication.getInstance().networkMonitor.jobManager.requestEnqueue();
    }
}
