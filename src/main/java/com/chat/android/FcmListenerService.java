package com.chat.android;

import androidx.annotation.NonNull;

import app.call6.CallManager;
import chat.core.app.notification.ForegroundNotification;
import chat.core.app.data.preferences.TokenPreferences;
import chat.core.app.common.base.AccountState;
import chat.core.app.status.app.AppStatus;
import app.jobs2.ServiceOperationsJob;

import com.chat.android.service.ForegroundNotificationService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * FcmListenerService class extends FirebaseMessagingService
 * and reacts to incoming messages and new tokens
 */
public class FcmListenerService extends FirebaseMessagingService {

    /**
     * Shared static state: the last created notification and whether one has been shown are kept
     * across service instances.
     */
    public static final String TAG = FcmListenerService.class.getSimpleName();

    public static final Object lock = new Object();
    public static ForegroundNotification foregroundNotification;

    public static final AtomicBoolean foregroundActive = new AtomicBoolean(false);

    // Starts the connection-check foreground notification and refreshes data
    public static void startForegroundCheck() {

        if (new AccountState(MyApplication.getAppContext()).isRegistered()) {
            if (!ServiceOperationsJob.isServiceRunning(ForegroundNotificationService.class)) {
                foregroundNotification = ForegroundNotificationService.create(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.checking_your_connection));
                foregroundNotification.show();
                foregroundActive.set(true);
                refreshData();
            }


        }

    }


    public static void stopForegroundNotification() {

        // Null until one of the start methods has created a notification. After close the field
        // still holds the old instance.
        if (foregroundNotification != null) {
            foregroundNotification.close();
        }
    }

    /**
     * When a new message has arrived, start foreground notification and call to retrieve
     */
    public static void startForegroundForMessage(String where) {

            // No notification while the app is in the foreground, but the fetch below still runs
            // in every case.
            if (!new AppStatus().isInForeground()) {
            if (!ServiceOperationsJob.isServiceRunning(ForegroundNotificationService.class)) {
                if (new AccountState(MyApplication.getAppContext()).isRegistered()) {
                    foregroundNotification = ForegroundNotificationService.create(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.FcmBroadcastReceiver_retrieving_a_message));
                    foregroundNotification.show();
                    foregroundActive.set(true);
                }
            }

        }
            refreshData();


    }

    public static void refreshData() {

        // Unregistered accounts never fetch, so callers may call this without checking first.
        if (!new AccountState(MyApplication.getAppContext()).isRegistered())
            return;

        MyApplication.getInstance().getDatabaseManager().tryRunWithWakeLock(MyApplication.getAppContext());
    }

    public static void startForegroundForRetrieval() {

        if (!ServiceOperationsJob.isServiceRunning(ForegroundNotificationService.class)) {
            if (new AccountState(MyApplication.getAppContext()).isRegistered()) {
                foregroundNotification = ForegroundNotificationService.create(MyApplication.getAppContext(), MyApplication.getAppContext().getString(R.string.FcmBroadcastReceiver_retrieving_a_message));
                foregroundNotification.show();
                foregroundActive.set(true);
            }
        }

        refreshData();
    }


    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {

        // Pushes for an unregistered account are ignored and no fetch is started.
        if (!new AccountState(MyApplication.getAppContext()).isRegistered()) {
            return;
        }

        startForegroundForMessage(TAG + " onMessageReceived");

    }


    @Override
    public void onNewToken(@NonNull String token) {


        if (!new AccountState(MyApplication.getAppContext()).isRegistered()) {
            return;
        }


        // The token is stored locally before the upload is attempted.
        new TokenPreferences().saveToken(token);

        new CallManager(8, null).updatePushToken("-1", token);

    }

}
