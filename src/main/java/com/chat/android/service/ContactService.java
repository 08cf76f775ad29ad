package com.chat.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.chat.task2.ChatTask;
import app.executor.FifthTaskQueue;

/**
 * Matches the phone's contacts with the server's members. Started with the action "startService"
 * and the starter's name in "who", it sets up the app's contacts account and its sync, then runs
 * the contact sync; the sync stops it with the action "stopService" when done.
 */
public class ContactService extends Service {

    public static final String ACTION_START = "startService";
    public static final String ACTION_STOP = "stopService";

    /** Whether a sync is under way. */
    public static volatile boolean running;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_STOP.equals(action)) {
            running = false;
            stopSelf();
            return START_NOT_STICKY;
        }
        if (ACTION_START.equals(action) && !running) {
            running = true;
            String who = intent.getStringExtra("who");
            new FifthTaskQueue().enqueue(new ChatTask(12, this, who != null ? who : ""));
        }
        return START_NOT_STICKY;
    }

    /** Ends a sync that could not run, such as one without a network. */
    public void onSyncFailed() {
        running = false;
        stopSelf();
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
