/*
 * Bound Android service that hands out the binder of one process-wide ChatSyncAdapter. Each
 * onCreate, under the shared static lock, builds the adapter only if none exists yet. When the
 * "saveLogin" preference is true, it then asks ServiceOperationsJob to start ContactService.
 * onBind returns the adapter's binder and relies on onCreate having filled the static field first.
 */
package com.chat.android.user.contact;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.chat.android.service.ContactService;

import app.base.AppConfig;
import app.jobs2.ServiceOperationsJob;

import app.contacts.ChatSyncAdapter;

public class SyncService extends Service {

    /**
     * Class-wide monitor, so concurrent service creations in one process build at most one
     * adapter.
     */
    public static final Object lock = new Object();

    /**
     * Static, so the adapter outlives a single service instance; it stays null until the first
     * onCreate.
     */
    public static ChatSyncAdapter syncAdapter = null;

    @Override
    public final IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }

    @Override
    public final void onCreate() {
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new ChatSyncAdapter(getApplicationContext(), true);
            }

            new AppConfig();
            if (getApplicationContext().getSharedPreferences("prefs", 0).getBoolean("saveLogin", false)) {
                ServiceOperationsJob.startServiceIfLoggedIn(this, "SyncService", ContactService.class);
            }
        }
    }
}
