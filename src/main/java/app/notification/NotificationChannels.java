/*
 * Static helpers that build NotificationChannel and NotificationChannelGroup objects with fixed
 * ids and importance levels, plus one-line setters for vibration, lights, badge, sound and
 * lock-screen visibility. Each factory only creates the object and none registers it with
 * NotificationManager, so a caller applies any setters and then registers the channel itself.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.graphics.Color;

public abstract class NotificationChannels {

    /**
     * Only this factory takes a caller-chosen id; the others fix theirs.
     */
    public static NotificationChannel createChannel(String id, CharSequence name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Every group gets the same id, chats_I, so only the name varies.
     */
    public static NotificationChannelGroup createChannelGroup(String name) {
        return new NotificationChannelGroup("chats_I", name);
    }

    /**
     * The others, silent and service channels use IMPORTANCE_LOW, which makes no sound; the calls
     * channel uses IMPORTANCE_HIGH.
     */
    public static NotificationChannel createOthersChannel(String name) {
        return new NotificationChannel("others_I", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createCallsChannel(String name) {
        return new NotificationChannel("calls_I", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel createSilentChannel(String name) {
        return new NotificationChannel("silent_I", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel createServiceChannel(String name) {
        return new NotificationChannel("service_I", name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void setBlueLight(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }

    public static void enableLights(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void showBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void hideBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void silence(NotificationChannel channel) {
        // A null sound with null attributes makes the channel play no sound.
        channel.setSound(null, null);
    }

    public static void setLockscreenPublic(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }

    public static void emptyInit() {
    }

    public static void emptySetup() {
    }
}
