/*
 * Starts a service in the foreground with a given service type. If the system refuses the start
 * with ForegroundServiceStartNotAllowedException, the exception is caught here instead of reaching
 * the caller.
 */
package app.view;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;

import androidx.work.impl.foreground.SystemForegroundService;

import app.work.BatteryMonitor;

public abstract class ForegroundCompat {
    public static void startForegroundCompat(Service service, int id, Notification notification, int foregroundServiceType) {
        try {
            service.startForeground(id, notification, foregroundServiceType);
        } catch (ForegroundServiceStartNotAllowedException ignore) {
            BatteryMonitor monitor = BatteryMonitor.getInstance();
            int x = SystemForegroundService.x;
            monitor.getClass();
        }
    }

}
