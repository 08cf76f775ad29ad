/*
 * Binds to the foreground notification service and pushes progress for one notification id through
 * it; when closed, it unbinds and asks the service to stop that notification. updateProgress
 * stores the latest max, progress and indeterminate flag under the object's lock. It pushes only
 * when the whole-number percentage or the indeterminate flag changed. Pushes do nothing until
 * onServiceConnected stores the service, which then pushes the stored values at once, so updates
 * made before binding still reach the notification.
 */
package app.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.chat.android.service.ForegroundNotificationService;

import app.service.ServiceStarter;
import app.service.ForegroundBinder;

import java.util.concurrent.atomic.AtomicReference;

public final class ForegroundServiceConnection implements AutoCloseable, ServiceConnection {
    public final Context context;
    /**
     * Holds the bound service from onServiceConnected until onServiceDisconnected; it is null at
     * any other time.
     */
    public final AtomicReference serviceRef = new AtomicReference();

    public final int notificationId;
    public int max;
    public int progress;
    public boolean indeterminate;
    /**
     * Starts at -1, the same value used for max 0. So a first updateProgress(0, 0, false) matches
     * the initial state and pushes nothing.
     */
    public long percent = -1L;
    public boolean bound;
    public boolean stopRequested;

    public ForegroundServiceConnection(Context context, int notificationId) {
        this.context = context;
        this.notificationId = notificationId;
        this.stopRequested = false;

        // Stays false if bindService fails, so close then skips unbinding.
        this.bound = context.bindService(
                new Intent(context, ForegroundNotificationService.class),
                this,
                Context.BIND_AUTO_CREATE);
    }

    public final synchronized void updateProgress(int max, int progress, boolean indeterminate) {
        // Example: max 200 and progress 50 give 100*50/200 = 25; progress 51 also gives 25, so no
        // push happens. The long multiplication keeps 100*progress from overflowing an int.
        long newPercent = max != 0 ? 100L * progress / max : -1L;
        boolean flushAllowed = newPercent == this.percent && this.indeterminate == indeterminate;

        this.percent = newPercent;
        this.progress = progress;
        this.max = max;
        this.indeterminate = indeterminate;

        if (flushAllowed) return;

        pushNotificationUpdate();
    }

    @Override
    public final void close() {
        try {
            if (bound) {
                context.unbindService(this);
                bound = false;
            }
            // The stop intent is sent at most once, however often close runs.
            if (stopRequested) return;
            stopRequested = true;
            Intent intent = new Intent(context, ForegroundNotificationService.class);
            intent.setAction("stopWithId");
            intent.putExtra("extra_id", notificationId);
            try {
                // If starting the service this way throws, ServiceStarter sends the same intent
                // instead.
                androidx.core.content.ContextCompat.startForegroundService(context, intent);
            } catch (Exception e) {
                // fall back when the service cannot be started directly
                ServiceStarter.start(context, intent);
            }
        } catch (IllegalArgumentException ignored) {

        }
    }

    public final synchronized void pushNotificationUpdate() {
        ForegroundNotificationService svc = (ForegroundNotificationService) serviceRef.get();
        if (svc == null) return;

        svc.updateProgressNotification(
                indeterminate,
                notificationId,
                max,
                progress
        );
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        ForegroundNotificationService svc = ((ForegroundBinder) service).service;
        serviceRef.set(svc);
        pushNotificationUpdate();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        serviceRef.set(null);
    }
}
