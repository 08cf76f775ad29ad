/*
 * Static wrappers around notification-channel, audio-focus and job-scheduling APIs that exist only
 * on Android O and later. The channel factories fix the ids and importance levels: low for the
 * asset-pack service channel, high for the message and missed-call channels. Four removal helpers
 * delete channels by fixed numeric ids. Nothing here checks the SDK level, so callers must invoke
 * these only where the classes exist.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.Context;
import android.media.AudioFocusRequest;

public abstract class NotificationChannelHelper {

    public static NotificationChannel createAssetPackChannel(String name) {
        return new NotificationChannel(
                "playcore-assetpacks-service-notification-channel",
                name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void removeLegacyChannel23457(NotificationManager nm) {
        nm.deleteNotificationChannel("23457");
    }

    public static void removeLegacyChannel23458(NotificationManager nm) {
        nm.deleteNotificationChannel("23458");
    }

    public static Notification.Builder newAssetPackNotificationBuilder(Context ctx) {
        // Uses the same channel id as createAssetPackChannel. That channel must be created first,
        // or notifications built here are not shown on O and later.
        return new Notification.Builder(ctx, "playcore-assetpacks-service-notification-channel");
    }

    public static NotificationChannel createMissedCallChannel(String name) {
        // This id is the target that NotificationChannelManager migrates the older missed-call
        // channel to.
        return new NotificationChannel("missed_call_I2", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static void setBatteryNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresBatteryNotLow(required);
    }

    public static void setStorageNotLowRequired(JobInfo.Builder builder, boolean required) {
        builder.setRequiresStorageNotLow(required);
    }

    public static void setLightColorGreen(NotificationChannel channel) {
        channel.setLightColor(0xFF00FF00); // 0xff00ff00 = -16711936
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilderFrom(AudioFocusRequest request) {
        return new AudioFocusRequest.Builder(request);
    }

    public static NotificationChannel createMessageChannel(String name) {
        // This id is the target that NotificationChannelManager migrates the older message channel
        // to.
        return new NotificationChannel("message_I2", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void noOp() {
    }

    public static void removeLegacyChannel23455(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("23455");
    }

    public static void removeLegacyChannel23456(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("23456");
    }
}
