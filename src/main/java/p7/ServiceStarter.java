package p7;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

/**
 * Sends an intent to a service: a plain start first, and a foreground start when the system
 * refuses background starts.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void start(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            ContextCompat.startForegroundService(context, intent);
        }
    }
}
