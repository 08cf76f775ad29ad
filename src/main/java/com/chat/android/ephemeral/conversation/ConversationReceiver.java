/*
 * On each broadcast, casts the application context to MyApplication and prints an empty line to
 * standard output.
 */
package com.chat.android.ephemeral.conversation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chat.android.MyApplication;

public class ConversationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MyApplication session = (MyApplication) context.getApplicationContext();
        System.out.println();
    }
}
