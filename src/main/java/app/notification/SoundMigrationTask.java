/*
 * Brings each stored NotificationChannel2 record's sound into line with the sound of the system
 * channel with the same id. Records with no system channel are skipped. For each record whose
 * sound differs, the system sound URI is written back to the matching record inside a Realm
 * transaction, and a SoundChangedMessage is posted on the event bus.
 */
package app.notification;

import android.app.NotificationChannel;
import android.net.Uri;

import com.chat.android.MyApplication;

import app.chat.sync.ChatQueries;
import app.group4.NotificationChannel2;
import app.model3.SoundChangedMessage;
import background.BackgroundTask;

import io.realm.RealmCollectionIterator;
import io.realm.internal.OsResultsIterator;
import io.realm.RealmResults;

public final class SoundMigrationTask extends BackgroundTask {
    @Override
    public final void run() {
        RealmResults channels = realm.n0(NotificationChannel2.class).l();
        if (!channels.isEmpty()) {
            OsResultsIterator iterator = new RealmCollectionIterator(channels);

            while(true) {
                NotificationChannel2 nc;
                NotificationChannel systemChannel;
                String channelId;
                String notificationSoundUri;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    nc = (NotificationChannel2)iterator.next();
                    channelId = nc.getChannelId();
                    notificationSoundUri = nc.getSoundUri();
                    systemChannel = NotificationChannelManager.getChannel(MyApplication.getAppContext(), channelId);
                } while(systemChannel == null);

                Uri realUri = systemChannel.getSound();
                // The sounds count as equal when the URI strings match, or when the system channel
                // has no sound and the stored value is null or empty. Matching records are left
                // alone and no message is posted.
                if (realUri != null && realUri.toString().equals(notificationSoundUri) || realUri == null && (notificationSoundUri == null || notificationSoundUri.isEmpty())) {
                    continue;
                }

                // When the system channel has no sound but the record has one, the record is left
                // unchanged, yet the message below is still posted.
                if (realUri != null) {
                    String systemSoundUri = realUri.toString();
                    // The record is fetched again by id within this realm before being modified.
                    NotificationChannel2 localChannel = ChatQueries.findChannelById(channelId, realm);
                    if (localChannel != null) {
                        realm.beginTransaction();
                        localChannel.setSoundUri(systemSoundUri);
                        realm.I();
                    }
                }

                SoundChangedMessage soundChangedMessage = new SoundChangedMessage();
                eventbus.EventBus.getDefault().post(soundChangedMessage);
            }
        }
    }
}
