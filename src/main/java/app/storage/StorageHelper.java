package app.storage;

import android.app.Notification;
import android.app.NotificationChannel;
import android.graphics.Color;

/** The settings every notification channel of the app starts with. */
public final class StorageHelper {

    private StorageHelper() {
    }

    /** Private on the lock screen, with a badge, the notification light and vibration. */
    public static void applyChannelDefaults(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        channel.setShowBadge(true);
        channel.enableLights(true);
        channel.setLightColor(Color.WHITE);
        channel.enableVibration(true);
    }
}
