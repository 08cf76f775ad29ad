package com.chat.android.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.chat.android.R;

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
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            manager.deleteNotificationChannel(channel.getId());
        }

        context.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> names = new HashSet<>();
        for (NotificationChannel channel : manager.getNotificationChannels()) {
            names.add(channel.getName().toString());
        }
        assertTrue(names.toString(), names.contains(context.getString(R.string.notification_calls)));
        assertTrue(names.contains(context.getString(R.string.notification_messages)));
        assertTrue(names.contains(context.getString(R.string.notification_service)));
    }
}
