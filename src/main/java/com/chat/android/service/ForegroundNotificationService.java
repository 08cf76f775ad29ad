package com.chat.android.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.chat.android.R;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.notification.ForegroundServiceConnection;
import app.service.ForegroundBinder;
import chat.core.app.notification.ForegroundNotification;

/**
 * Keeps the app running in the foreground while long work goes on (fetching messages, compressing
 * a video). Each piece of work has its own id; the newest one's title and progress show in the
 * service's notification, and the service stops once the last one is stopped.
 */
public class ForegroundNotificationService extends Service {

    public static final String ACTION_START = "start";
    public static final String ACTION_STOP = "stopWithId";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_ICON = "extra_icon";
    public static final String EXTRA_ID = "extra_id";
    public static final String CHANNEL_ID = "service_I";
    public static final int NOTIFICATION_ID = 827353982;

    private static final AtomicInteger nextId = new AtomicInteger();

    /** The work shown, by id, oldest first. */
    public final LinkedHashMap<Integer, Entry> entries = new LinkedHashMap<>();

    /** One piece of work's title, icon and progress. */
    public static final class Entry {
        public final String title;
        public final int iconRes;
        public int max;
        public int progress;
        public boolean indeterminate;

        public Entry(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }
    }

    /**
     * Starts the service for a new piece of work and returns the connection that updates its
     * progress; closing the connection stops the work's notification.
     */
    public static ForegroundServiceConnection startNotification(int iconRes, Context context, String title) {
        int id = nextId.incrementAndGet();
        Intent intent = new Intent(context, ForegroundNotificationService.class);
        intent.setAction(ACTION_START);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ICON, iconRes);
        intent.putExtra(EXTRA_ID, id);
        ContextCompat.startForegroundService(context, intent);
        return new ForegroundServiceConnection(context, id);
    }

    /** A notification with the given title, shown through this service once shown. */
    public static ForegroundNotification create(Context context, String title) {
        return new ForegroundNotification(context, title);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (entries) {
            if (intent != null && ACTION_START.equals(intent.getAction())) {
                int id = intent.getIntExtra(EXTRA_ID, nextId.incrementAndGet());
                entries.put(id, new Entry(intent.getStringExtra(EXTRA_TITLE), intent.getIntExtra(EXTRA_ICON, R.drawable.notification_icon)));
            } else if (intent != null && ACTION_STOP.equals(intent.getAction())) {
                entries.remove(intent.getIntExtra(EXTRA_ID, -1));
            }
            if (entries.isEmpty()) {
                stopForeground(true);
                stopSelf();
            } else {
                startForeground(NOTIFICATION_ID, buildNotification(newest()));
            }
        }
        return START_NOT_STICKY;
    }

    /** Updates one piece of work's progress, and the notification when that work is shown. */
    public void updateProgressNotification(boolean indeterminate, int id, int max, int progress) {
        synchronized (entries) {
            Entry entry = entries.get(id);
            if (entry == null) {
                return;
            }
            entry.indeterminate = indeterminate;
            entry.max = max;
            entry.progress = progress;
            if (entry == newest()) {
                startForeground(NOTIFICATION_ID, buildNotification(entry));
            }
        }
    }

    private Entry newest() {
        Entry last = null;
        for (Entry entry : entries.values()) {
            last = entry;
        }
        return last;
    }

    private Notification buildNotification(Entry entry) {
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(entry.iconRes)
                .setContentTitle(entry.title)
                .setOngoing(true)
                .setProgress(entry.max, entry.progress, entry.indeterminate)
                .build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ForegroundBinder(this);
    }
}
