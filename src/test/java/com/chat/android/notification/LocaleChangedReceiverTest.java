/*
 * Checks two notification-channel paths on the application context. The first deletes every
 * channel, sends the locale-changed broadcast and, once the main looper has run the receiver,
 * expects the calls, messages and service channels back under their string-resource names. The
 * second creates two system channels, one without a sound and one with a chosen sound, stores a
 * NotificationChannel2 row for each id, and runs SoundMigrationTask on that realm to check that
 * the chosen sound reaches its stored channel.
 */
package com.chat.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.chat.android.R;

import app.chat.sync.ChatQueries;
import app.group4.NotificationChannel2;
import app.notification.SoundMigrationTask;
import io.realm.n0_2;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: a locale change rebuilds the notification channels under their names. */
@RunWith(RobolectricTestRunner.class)
public class LocaleChangedReceiverTest {

    @Test
    public void localeChangeRebuildsChannels() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Deleting everything first means any channel found afterwards was made by the broadcast's
        // handling.
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            manager.deleteNotificationChannel(channel.getId());
        }

        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // The broadcast is delivered through the main looper, so it is idled before the channels
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> names = new HashSet<>();
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            names.add(channel.getName().toString());
        }
        // The set of names is the failure message, showing which names were present.
        assertTrue(names.toString(), names.contains(context.getString(R.string.notification_calls)));
        assertTrue(names.contains(context.getString(R.string.notification_messages)));
        assertTrue(names.contains(context.getString(R.string.notification_service)));
    }

    /** A sound changed in the system settings reaches its stored channel, past one without a sound. */
    @Test
    public void systemSoundsReachStoredChannels() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Uri chosen = Uri.parse("content://media/internal/audio/media/2");
        n0_2 realm = n0_2.getDefaultInstance();
        realm.beginTransaction();
        // "silent" gets a null sound and is not checked; the task must pass over it and still
        // update "changed".
        for (String id : new String[] {"silent", "changed"}) {
            NotificationChannel channel = new NotificationChannel(id, id, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(id.equals("silent") ? null : chosen, null);
            manager.createNotificationChannel(channel);
            realm.h0(NotificationChannel2.class).setChannelId(id);
        }
        realm.I();
        // The task is given the test's open realm before run, so its result can be read from that
        // realm straight after.
        SoundMigrationTask task = new SoundMigrationTask();
        task.realm = realm;
        task.run();
        // The stored sound URI must equal the sound set on the system channel.
        assertEquals(chosen.toString(), ChatQueries.findChannelById("changed", realm).getSoundUri());
        realm.close();
    }
}
