/*
 * Background job scheduled by IntegrityAPI.scheduleWork that, when run, sets the
 * integrity_api_limitation flag in the private "prefs" preferences.
 */
package com.brivevio;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class IntegrityWorker extends Worker {
    public final Context context;

    public IntegrityWorker(Context context, WorkerParameters params) {
        super(context, params);
        this.context = context;
    }

    @Override
    public final Result doWork() {
        // Records the integrity API limitation flag in the shared preferences
        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("prefs", 0).edit();
        // apply writes asynchronously, and the job reports success without waiting for the write.
        editor.putBoolean("integrity_api_limitation", true).apply();
        return Result.success();
    }
}
