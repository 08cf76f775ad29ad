package app.chat.sync;

import android.net.Uri;

import com.chat.android.notification.SelectNotificationSoundActivity;

import app.group4.GroupInfo;
import app.notification.NotificationChannelManager;
import io.realm.n0_2;
import result.ResultCallback;

/**
 * Applies a chat's chosen notification sound to its system channel once the choice is stored
 * (SelectNotificationSoundActivity.onPause). A channel takes its sound only when it is created, so
 * a changed sound means deleting the channel and creating it again; with the custom sound switched
 * off only the deletion is done and the chat falls back to the default channel.
 */
public final class SoundSettingsSaver {

    public final SelectNotificationSoundActivity activity;
    public final boolean enabled;
    public final String soundUri;

    public SoundSettingsSaver(SelectNotificationSoundActivity activity, boolean enabled, String soundUri) {
        this.activity = activity;
        this.enabled = enabled;
        this.soundUri = soundUri;
    }

    public final void save(ResultCallback result, n0_2 realm) {
        if (!result.needsUpdate) {
            return;
        }
        NotificationChannelManager.deleteChannel(activity, result.channelId);
        if (enabled && soundUri != null && !soundUri.isEmpty()) {
            GroupInfo group = activity.getTalkerGroup();
            String name = group != null && group.getTitle() != null ? group.getTitle() : result.channelId;
            NotificationChannelManager.recreateChannelWithSound(activity, Uri.parse(soundUri), result.channelId, name);
        }
    }
}
