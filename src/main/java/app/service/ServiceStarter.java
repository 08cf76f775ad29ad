package app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

/**
 * Starts the app's services. When the app may not start a background service (Android O and
 * later, app in the background) the service is started as a foreground service instead.
 */
public final class ServiceStarter {

    public static final String TAG = "ServiceStarter";

    /** Starts the service that intent names. */
    public static void start(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException notAllowed) {
            if (Build.VERSION.SDK_INT < 26) {
                throw notAllowed;
            }
            context.startForegroundService(intent);
        }
    }

    /** Starts service; caller names who starts it, for the log. */
    public static void start(Context context, String caller, Class<?> service) {
        Log.d(TAG, caller + " starts " + service.getSimpleName());
        start(context, new Intent(context, service));
    }

    /** Sends action to service, starting it when it does not run. */
    public static void startService(Context context, String caller, Class<?> service, String action) {
        Log.d(TAG, caller + " sends " + action + " to " + service.getSimpleName());
        start(context, new Intent(context, service).setAction(action));
    }

    public final void send(Context context, String caller, Class<?> service, String action) {
        startService(context, caller, service, action);
    }
}
