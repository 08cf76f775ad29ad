package com.brivevio;

// Out of the build: Play Integrity's client as R8 inlined it into IntegrityAPI.requestIntegrityToken2
// (its component, connection manager and task internals: kd/sd/ic/gb, app.sync2.t5_2,
// app.attachment5.m_2, mf.a_2), moved here unchanged from IntegrityAPI and IntegrityWorker. The kept
// IntegrityAPI asks the same of Play Integrity's public IntegrityManager (a stand-in in stubs/ that
// always refuses), so the integrity check stays in force.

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

import mf.a_2;

public abstract class IntegrityAPILibraryRoles {
    public Activity activity;

    private native static String getCloudProjectNumber();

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

    /** IntegrityWorker's constructor and doWork began with this call. */
    public static void integrityWorkerStep() {
        a_2.x();
    }
}
