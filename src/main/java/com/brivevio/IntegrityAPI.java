/*
 * Requests a Play Integrity token for a nonce and hands the result to listeners on the main
 * thread, shows an error dialog on demand, and schedules a one-time IntegrityWorker after a fixed
 * delay. The cloud project number comes from a native method, so keymodule must be loaded before
 * it is read, which requestIntegrityToken2 does first.
 */
package com.brivevio;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.chat.android.R;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.alrinix.ActionHandler;

import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import listener.SuccessListener;

import app.ui.click.ButtonListener;

import app.chat.ui.DialogTask;

public class IntegrityAPI {
    public final Activity activity;
    /**
     * Delay used by scheduleWork, held as a raw Pair of amount and unit: 20 hours.
     */
    public final Pair updateInterval = new Pair(20L, TimeUnit.HOURS);

    public IntegrityAPI(Activity activity) {
        this.activity = activity;
    }

    private native static String getCloudProjectNumber();

    /**
     * Does nothing when show is false; otherwise resolves messageId to text and runs a DialogTask
     * with an OK button and the error icon.
     */
    public static void showErrorDialog(Activity activity, boolean show, int messageId) {
        if (!show) {
            return;
        }
        new DialogTask(activity, activity.getString(messageId), R.string.ok, new int[]{R.drawable.ic_round_error_outline_24}, false, new ButtonListener(7)).run();
    }

    public final void requestIntegrityToken2(String nonce, String success, ActionHandler response, boolean error) {
        System.loadLibrary("keymodule");
        final Activity activity1 = activity;
        // The integrity manager is made from the application context when there is one (the client
        // R8 inlined here is in IntegrityAPILibraryRoles, out of the build).
        Context applicationContext = activity1.getApplicationContext();
        IntegrityManager integrityManager = IntegrityManagerFactory.create(applicationContext != null ? applicationContext : activity1);
        // The native string must parse as a decimal long, or parseLong throws
        // NumberFormatException before any request is made.
        final Long cloudProjectNumberAsLong = Long.parseLong(getCloudProjectNumber());
        if (nonce == null) {
            throw new NullPointerException("Null nonce");
        }
        // With no integrity service the task fails at once with code -2, and a nonce that is not
        // URL-safe Base64 with code -13.
        Task<IntegrityTokenResponse> task = integrityManager.requestIntegrityToken(IntegrityTokenRequest.builder().setNonce(nonce).setCloudProjectNumber(cloudProjectNumberAsLong).build());
        // Success and failure listeners both run on the main thread; the failure listener gets
        // this instance, the error flag and the same response handler.
        SuccessListener successListener = new SuccessListener(7, response, success);
        Executor executor = TaskExecutors.MAIN_THREAD;
        task.addOnSuccessListener(executor, successListener);
        task.addOnFailureListener(executor, new IntegrityFailureListener(this, error, response));
    }

    public final void scheduleWork(Activity activity) {
        WorkManager workManager = WorkManager.getInstance(activity);
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(IntegrityWorker.class);
        Pair timeUnitPair = updateInterval;
        long longValue = (Long) timeUnitPair.first;
        TimeUnit timeUnit = (TimeUnit) timeUnitPair.second;
        request.setInitialDelay(longValue, timeUnit);
        // Rejects a delay whose milliseconds would overflow when added to the current time; 20
        // hours is 72,000,000 ms, far below the limit, so the request is enqueued. A throw here
        // leaves nothing enqueued.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= timeUnit.toMillis(longValue)) {
            throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!".toString());
        } else {
            workManager.enqueue(Collections.singletonList(request.build()));
        }
    }
}
