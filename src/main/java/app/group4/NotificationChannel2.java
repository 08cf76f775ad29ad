package app.group4;

import android.media.RingtoneManager;
import android.net.Uri;

import com.chat.android.R;
import com.chat.android.user.member.profile.ShowProfile;

import io.realm.RealmObject;

public abstract class NotificationChannel2 extends RealmObject {

    /**
     * False for both a null and an empty URI.
     */
    public final boolean hasSound() {
        return getSoundUri() != null && !getSoundUri().isEmpty();
    }

    /**
     * A URI containing the app's package name is titled by ChatHelpers.soundTitleFromUri; any other URI is titled by
     * RingtoneManager. When there is no sound, or the title is null or empty, the notSelected
     * string is returned.
     */
    public final String getSoundTitle(ShowProfile context) {
        String title = "";
        String defaultTitle = context.getString(R.string.notSelected);
        if (hasSound()) {
            if (getSoundUri().contains(context.getPackageName())){
                title = com.bumptech.glide.ChatHelpers.soundTitleFromUri(getSoundUri());
            } else {
                android.media.Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(getSoundUri()));
                if (ringtone != null) {
                    title = ringtone.getTitle(context);
                }
            }
        }

        if (title != null && !title.isEmpty()) {
            return title;
        }
        return defaultTitle ;
    }

    public abstract void setMute(boolean mute);

    public abstract void setChannelId(String channelId);


    public abstract void setSoundUri(String soundUri);

    public abstract boolean isMute();

    public abstract String getChannelId();

    @Override
    public final String toString() {
        return "NotificationChannel{mute=" + isMute() + ", soundUri='" + getSoundUri() + '\'' + ", channelId='" + getChannelId() + '\'' + '}';
    }

    public abstract String getSoundUri();
}
