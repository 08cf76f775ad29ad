/*
 * Tracks the broadcast receivers tied to a call service so they can be removed together. It holds
 * the call-state listener holder that CallManager.initFactory creates and registers, an instance
 * receiver, and a static receiver shared by all registries. unregisterReceivers passes each one to
 * unregisterReceiverQuietly and nulls its reference, so a second call finds nothing left to do.
 * After that, a later initFactory registers a fresh listener.
 */
package app.call4;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.chat.android.MyApplication;
import com.chat.android.service.CallService;

import app.click.MultiReceiver;

import app.chat.media2.MultiTypeHolder;

import app.call3.AudioRouter;

import callevents.CallEventListener;

public final class ReceiverRegistry implements CallEventListener {
    public static CallEventReceiver sharedReceiver;
    public CallEventReceiver receiver;
    public MultiTypeHolder callStateListener;
    public final CallService callService;
    public final AudioRouter callConfig;

    public ReceiverRegistry(CallService service) {
        callService = service;
        callConfig = service.audioRouter;
    }

    public final void unregisterReceivers() {
        MultiTypeHolder holder = callStateListener;
        if (holder != null) {
            // The holder's receiver is unregistered only if it is set, and the holder's two slots
            // are cleared after it. The registry drops the holder in both cases.
            if ((BroadcastReceiver) holder.second != null) {
                Context context = MyApplication.getAppContext();
                BroadcastReceiver broadcastReceiver = (BroadcastReceiver) holder.second;
                if (broadcastReceiver == null) {
                    broadcastReceiver = new MultiReceiver(holder, 3);
                    holder.second = broadcastReceiver;
                }
                com.bumptech.glide.ConnectionAndImageHelpers.unregisterReceiverQuietly(context, broadcastReceiver);
                holder.first = null;
                holder.second = null;
            }
            callStateListener = null;
        }
        if (receiver != null) {
            com.bumptech.glide.ConnectionAndImageHelpers.unregisterReceiverQuietly(MyApplication.getAppContext(), receiver);
            receiver = null;
        }
        if (sharedReceiver != null) {
            com.bumptech.glide.ConnectionAndImageHelpers.unregisterReceiverQuietly(MyApplication.getAppContext(), sharedReceiver);
            sharedReceiver = null;
        }
    }
}
