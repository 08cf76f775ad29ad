/*
 * Creates and maintains the app's notification channels on Android O and later. The constructor
 * runs the whole setup. It removes four older channels once, guarded by a shared-preferences flag,
 * and creates the chats group when none exists. It then creates the calls, messages, missed-call,
 * others, service and silent channels. The message and missed-call channels are created under
 * their new ids only when no channel with the older id exists; otherwise migrateChannel copies the
 * older channel's settings to the new id, deletes the old one and queues a task with both ids.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.notification.SelectNotificationSoundActivity;
import com.chat.android.util.AppUtil;

import app.base.AppConfig;
import app.chat.sync.CallTaskManager;
import app.executor.FifthTaskQueue;
import app.attachment5.ConversationTask;
import app.storage.StorageHelper;

import java.util.ArrayList;
import java.util.List;

public final class NotificationChannelManager {

    /**
     * Cached lazily by getNotificationManager, so the system service is fetched once per instance.
     */
    public NotificationManager manager;
    /**
     * Builds a channel with the given id and name, applies the shared defaults, and sets the
     * chosen sound with the instant-communication audio attributes. Android keeps an existing
     * channel's sound once created, so the new sound only takes effect for an id that does not
     * exist yet or was deleted first, for example through deleteChannel.
     */
    public static synchronized void recreateChannelWithSound(final SelectNotificationSoundActivity activity, final Uri uri, final String id, String name) {
        NotificationChannel channel;
        NotificationChannels.emptyInit();
        channel = NotificationChannels.createChannel(id, name);
        StorageHelper.applyChannelDefaults(channel);
        channel.setSound(uri, createNotificationAudioAttributes());
        NotificationChannels.setLockscreenPublic(channel);
        NotificationChannels.showBadge(channel);
        NotificationChannels.enableLights(channel);
        NotificationChannels.enableVibration(channel);
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
    public static synchronized void deleteChannel(Context context, final String settingId) {
        // Channels exist only from Android O on, so on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.deleteNotificationChannel(settingId);
        }
    }

    public final NotificationManager getNotificationManager() {
        if (manager == null) {
            manager = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * This will create (or update) all notification channels needed for this app
     * This needs to be done before notifications can be created/updated on Android O
     */
    public NotificationChannelManager() {
        // Before O there are no channels, so the constructor does no setup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel;
        Context ctx = MyApplication.getAppContext();

        // remove the legacy channels once
        new AppConfig();
        // The flag defaults to false. On the first construction, the four old channels are deleted
        // and all shown notifications are cancelled, then the flag is stored as true. Later
        // constructions skip this block.
        if (!ctx.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("notification", false)) {
            NotificationChannelHelper.removeLegacyChannel23455(getNotificationManager());
            NotificationChannelHelper.removeLegacyChannel23456(getNotificationManager());
            NotificationChannelHelper.removeLegacyChannel23457(getNotificationManager());
            NotificationChannelHelper.removeLegacyChannel23458(getNotificationManager());
            getNotificationManager().cancelAll();
            // update flag
            new AppConfig();
            ctx.getApplicationContext().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit()
                    .putBoolean("notification", true).apply();
        }

        // create channel groups
        List<NotificationChannelGroup> notificationChannelGroups = new ArrayList<>();

        // The group is created only when the system reports no groups at all, so any existing
        // group prevents it.
        if ( getNotificationManager().getNotificationChannelGroups().size() == 0) {
            NotificationChannels.emptySetup();
            String group = ctx.getString(R.string.notification_chats);
            notificationChannelGroups.add(NotificationChannels.createChannelGroup(group));

            getNotificationManager().createNotificationChannelGroups(notificationChannelGroups);
        }

        // create all channels
        // create channel (for O+ phones) ringing
        NotificationChannels.emptyInit();
        channel = NotificationChannels.createCallsChannel(ctx.getString(R.string.notification_calls));
        StorageHelper.applyChannelDefaults(channel);
        NotificationChannels.setLockscreenPublic(channel);
        NotificationChannels.showBadge(channel);
        NotificationChannels.enableLights(channel);
        NotificationChannels.enableVibration(channel);
        // Keeps whatever sound the channel already carries and replaces only its audio attributes.
        channel.setSound(channel.getSound(), createNotificationAudioAttributes());
        NotificationChannels.setBlueLight(channel);
        getNotificationManager().createNotificationChannel(channel);

        //create channel (for O+ phones) messages
        NotificationChannel messageChannel = getChannel(ctx, "message_I");

        if (messageChannel == null) {
            NotificationChannels.emptyInit();
            channel = NotificationChannelHelper.createMessageChannel(ctx.getString(R.string.notification_messages));
            StorageHelper.applyChannelDefaults(channel);
            NotificationChannels.setLockscreenPublic(channel);
            NotificationChannels.showBadge(channel);
            NotificationChannels.enableLights(channel);
            NotificationChannels.enableVibration(channel);
            NotificationChannelHelper.setLightColorGreen(channel);
            channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, createNotificationAudioAttributes());
            getNotificationManager().createNotificationChannel(channel);
        } else {
            // The migrated channel gets the system default notification sound, not the old
            // channel's sound.
            NotificationChannelManager.migrateChannel(
                    getNotificationManager(),
                    "message_I",
                    "message_I2",
                    Settings.System.DEFAULT_NOTIFICATION_URI);
        }

        NotificationChannel missedCallChannel = getChannel(ctx, "missed_call_I");
        if (missedCallChannel == null) {
            //create channel(for O+ phones) missed call
            NotificationChannels.emptyInit();
            channel = NotificationChannelHelper.createMissedCallChannel(ctx.getString(R.string.notification_missed_call));
            StorageHelper.applyChannelDefaults(channel);
            NotificationChannels.setLockscreenPublic(channel);
            NotificationChannels.showBadge(channel);
            NotificationChannels.enableLights(channel);
            NotificationChannels.enableVibration(channel);

            String pkgName = AppUtil.getPackageName();
            // Resolves to the app's raw resource named missed_notification via the
            // android.resource scheme. The migration path below uses the system default sound
            // instead.
            channel.setSound(Uri.parse("android.resource://" + pkgName + "/raw/missed_notification"), createNotificationAudioAttributes());
            NotificationChannels.setBlueLight(channel);
            getNotificationManager().createNotificationChannel(channel);
        } else {
            NotificationChannelManager.migrateChannel(getNotificationManager(), "missed_call_I", "missed_call_I2", Settings.System.DEFAULT_NOTIFICATION_URI);
        }

        //create the channel (for O+ phones) others
        NotificationChannels.emptyInit();
        channel = NotificationChannels.createOthersChannel(ctx.getString(R.string.notification_other));
        getNotificationManager().createNotificationChannel(channel);

        //create the channel (for O+ phones) service
        NotificationChannels.emptyInit();
        channel = NotificationChannels.createServiceChannel(ctx.getString(R.string.notification_service));
        NotificationChannels.hideBadge(channel);
        NotificationChannels.silence(channel);
        getNotificationManager().createNotificationChannel(channel);

        // create the silent channel (for O+ phones)
        NotificationChannels.emptyInit();
        channel = NotificationChannels.createSilentChannel(ctx.getString(R.string.notification_silent));
        NotificationChannels.setLockscreenPublic(channel);
        NotificationChannels.showBadge(channel);
        NotificationChannels.silence(channel);
        getNotificationManager().createNotificationChannel(channel);
        MyApplication.getAppContext();
    }

    /**
     * Returns null when no channel with that id exists. The constructor and migrateChannel rely on
     * that null.
     */
    public static synchronized NotificationChannel getChannel(Context ctx, String channelId) {
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(
                Context.NOTIFICATION_SERVICE);
        return notificationManager.getNotificationChannel(channelId);
    }
    /**
     * Used for every sound set in this class except migrated channels, which keep the old
     * channel's attributes.
     */
    public static AudioAttributes createNotificationAudioAttributes() {
        // for sound attributes
        AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
        attrBuilder.setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN);
        attrBuilder.setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT);
        return attrBuilder.build();
    }

    /**
     * Copies name, group, DND bypass, vibration pattern and flag, lockscreen visibility, badge and
     * lights from the channel with the old id. Only the sound is replaced by the given one.
     * Returns early when the old channel is absent, so a second call after a finished migration
     * changes nothing.
     */
    public static void migrateChannel(
            NotificationManager notificationManager, String id,
            String newId,
            Uri sound) {
        NotificationChannel channel;
        Context ctx = MyApplication.getAppContext();
        channel = getChannel(ctx, id);

        if (channel == null) {
            return;
        }

        NotificationChannels.emptyInit();
        NotificationChannel newChannel = NotificationChannels.createChannel(
                newId, channel.getName());
        newChannel.setGroup(channel.getGroup());
        newChannel.setSound(sound, channel.getAudioAttributes());
        newChannel.setBypassDnd(channel.canBypassDnd());
        newChannel.setVibrationPattern(channel.getVibrationPattern());
        newChannel.enableVibration(channel.shouldVibrate());
        newChannel.setLockscreenVisibility(channel.getLockscreenVisibility());
        newChannel.setShowBadge(channel.canShowBadge());
        newChannel.setLightColor(channel.getLightColor());
        newChannel.enableLights(channel.shouldShowLights());

        // The new channel is created before the old one is deleted, and all settings were read
        // beforehand.
        notificationManager.createNotificationChannel(newChannel);
        notificationManager.deleteNotificationChannel(id);

        CallTaskManager callTaskManager = new CallTaskManager(14);
        // A ConversationTask carrying both the old and new ids is queued after the system channels
        // have changed.
        new FifthTaskQueue().enqueue(new ConversationTask(callTaskManager, id, newId, 4));

    }
}
