/*
 * Responds to any broadcast by constructing a NotificationChannelManager and discarding it,
 * without reading the context or intent.
 */
package com.chat.android.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.NotificationChannelManager;

public class LocaleChangedReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        new NotificationChannelManager();
    }
}
