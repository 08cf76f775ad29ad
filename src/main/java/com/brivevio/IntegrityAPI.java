package com.brivevio;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.chat.android.R;
import com.google.android.play.core.integrity.IntegrityServiceException;

import app.chat.sync.SoundSettingsSaver;


import app.sync2.t5_2;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.alrinix.ActionHandler;

import gb.s_2;

import ic.h_2;
import ic.i_2;
import ic.o_2;
import ic.p_2;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import kd.d_2;
import kd.e_2;
import kd.g_2;

import listener.SuccessListener;

import app.ui.click.ButtonListener;

import sd.b_2;
import sd.j_2;
import sd.l_2;

import app.chat.ui.DialogTask;

import app.attachment5.m_2;

public class IntegrityAPI {
    public final Activity activity;
    /**
     * scheduleWork reads this as the initial delay: first must be a Long and second a TimeUnit, or
     * its casts fail; 20 hours gives 72,000,000 ms.
     */
    public final Pair updateInterval = new Pair(20L, TimeUnit.HOURS);

    public IntegrityAPI(Activity activity) {
        this.activity = activity;
    }

    /**
     * Native, so keymodule must be loaded before the first call; the result must parse as a long.
     */
    private native static String getCloudProjectNumber();

    public static void showErrorDialog(Activity activity, boolean show, int messageId) {
        if (!show) {
            return;
        }
        new DialogTask(activity, activity.getString(messageId), R.string.ok, new int[]{R.drawable.ic_round_error_outline_24}, false, new ButtonListener(7)).run();
    }

    /**
     * Failures reach the caller through the listeners below. A null nonce or an unparsable project
     * number throws instead.
     */
    public final void requestIntegrityToken2(String nonce, String success, ActionHandler response, boolean error) {
        System.loadLibrary("keymodule");
        mf.a_2.x();
        final Activity activity1 = activity;
        m_2 component;
        // Lazily creates the shared integrity component on first use
        synchronized (kd.c_2.class) {
            if (kd.c_2.a == null) {
                t5_2 builder = new t5_2();
                Context applicationContext = activity1.getApplicationContext();
                builder.a = applicationContext != null ? applicationContext : activity1;
                kd.c_2.a = builder.b();
            }
            component = kd.c_2.a;
        }
        d_2 integrityManager = (d_2) ((b_2) component.w).g();
        final Long cloudProjectNumberAsLong = Long.parseLong(getCloudProjectNumber());
        if (nonce == null) {
            throw new NullPointerException("Null nonce");
        }
        kd.a_2 requestData = new kd.a_2(nonce, cloudProjectNumberAsLong);
        g_2 integrityService = integrityManager.a;
        p_2 task;
        // With no connection manager, no request is made and the task fails at once with code -2.
        if (integrityService.c == null) {
            task = mf.a_2.t(new IntegrityServiceException(-2, null));
        } else {
            request:
            {
                byte[] decode;
                try {
                    // Flags 10 are URL_SAFE | NO_WRAP; malformed input gives a failed task with
                    // code -13 instead of throwing.
                    decode = Base64.decode(nonce, 10);
                } catch (IllegalArgumentException e) {
                    task = mf.a_2.t(new IntegrityServiceException(-13, e));
                    break request;
                }
                integrityService.a.a("requestIntegrityToken(%s)", requestData);
                h_2 taskSource = new h_2();
                l_2 connectionManager = integrityService.c;
                e_2 requestTask = new e_2(integrityService, taskSource, decode, cloudProjectNumberAsLong, taskSource, requestData);
                synchronized (connectionManager.f) {
                    connectionManager.e.add(taskSource);
                    taskSource.a.k(new s_2(connectionManager, taskSource, 1));
                }
                synchronized (connectionManager.f) {
                    // Every call increments the counter; here it only selects this debug-level
                    // log.
                    if (connectionManager.k.getAndIncrement() > 0) {
                        sd.h_2 logger = connectionManager.b;
                        Object[] logArgs = new Object[0];
                        if (Log.isLoggable("PlayCore", 3)) {
                            sd.h_2.b(logger.a, "Already connected to the service.", logArgs);
                        }
                    }
                }
                j_2 connectTask = new j_2(connectionManager, taskSource, requestTask);
                connectionManager.a().post(connectTask);
                task = taskSource.a;
            }
        }
        // Both listeners are attached on every path, so the immediate -2 and -13 failures also
        // reach the failure listener.
        SuccessListener successListener = new SuccessListener(7, response, success);
        o_2 executor = i_2.a;
        task.b(executor, successListener);
        task.a(executor, new SoundSettingsSaver(this, error, response));
    }

    public final void scheduleWork(Activity activity) {
        WorkManager workManager = WorkManager.getInstance(activity);
        OneTimeWorkRequest.Builder request = new OneTimeWorkRequest.Builder(IntegrityWorker.class);
        Pair timeUnitPair = updateInterval;
        long longValue = (Long) timeUnitPair.first;
        TimeUnit timeUnit = (TimeUnit) timeUnitPair.second;
        request.setInitialDelay(longValue, timeUnit);
        // Rejects delays that would overflow when added to the current time, before anything is
        // enqueued.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= timeUnit.toMillis(longValue)) {
            throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!".toString());
        } else {
            workManager.enqueue(Collections.singletonList(request.build()));
        }
    }
}
