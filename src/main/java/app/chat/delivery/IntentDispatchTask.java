/*
 * Runs one of two jobs, chosen by which constructor set taskType. For type 0, run takes the
 * message's talker id, removes the message's skipped key from that talker's EphemeralManager if
 * the map has one, and then posts a TaskRunner to the MessageSender behind the CryptoManager's
 * session, passing the realm holder, message, tracking id and flag. The second constructor stores
 * a Firebase receiver, intent, context and pending result under type 1, and run throws
 * UnsupportedOperationException for type 1 and for every type other than 0. The generic fields
 * mean different things for each type.
 */
package app.chat.delivery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import app.chat.conversation.MessageSender;

import java.util.HashMap;
import java.util.Map;

import app.receiver.ValueHolder;
import app.sync.TaskRunner;
import app.message.model.MessageModel;
import app.chat.crypto.CryptoManager;
import app.chat.crypto.EphemeralManager;
import app.chat.session.CryptoSession;

public final class IntentDispatchTask implements Runnable {
    /**
     * For type 0, primary is the MessageModel, secondary the map from talker id to
     * EphemeralManager, owner the CryptoManager, flag the value passed as markKeyAsUnread, and
     * extra the tracking id; for type 1 they hold the receiver, intent, context, ordered-broadcast
     * flag and pending result.
     */
    public final Object primary;
    public final Object secondary;
    public final Object owner;
    public final boolean flag;
    public final Object extra;
    public final int taskType;

    public IntentDispatchTask(MessageModel message, HashMap keysCache, boolean markKeyAsUnread, String trackingId, final CryptoManager crypto) {
        this.taskType = 0;
        this.primary = message;
        this.secondary = keysCache;
        this.owner = crypto;
        this.flag = markKeyAsUnread;
        this.extra = trackingId;
    }

    public IntentDispatchTask(FirebaseInstanceIdReceiver instanceIdReceiverInstance, Intent intent, Context context, boolean originalOrderedBroadcast, BroadcastReceiver.PendingResult goAsync) {
        taskType = 1;
        this.primary = instanceIdReceiverInstance;
        this.secondary = intent;
        this.owner = context;
        this.flag = originalOrderedBroadcast;
        this.extra = goAsync;

    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // If the map has no entry for the talker, the lookup gives null and the key
                // removal is skipped, but the post below still happens.
                EphemeralManager remoteCrypto = (EphemeralManager) ((Map) this.secondary).get(((MessageModel) this.primary).talkerId);
                if (remoteCrypto != null) {
                    remoteCrypto.removeSkippedKey((MessageModel) this.primary);
                }
                CryptoSession sessionCipherConfig = ((CryptoManager) this.owner).session;
                MessageModel removeMessageModel = (MessageModel) this.primary;
                boolean hasMessage = this.flag;
                String trackingId = (String) this.extra;
                // The CryptoManager's session must actually be a MessageSender, or this cast
                // throws ClassCastException.
                MessageSender senderInstance = (MessageSender) sessionCipherConfig;
                // The work is handed to the sender's Handler rather than run here, so it runs on
                // whatever thread that Handler is bound to, after this method returns.
                TaskRunner task = new TaskRunner(1, (ValueHolder) senderInstance.realmHolder, removeMessageModel, trackingId, hasMessage);
                ((Handler) senderInstance.handler).post(task);
                return;
            }
            case 1: {
                throw new UnsupportedOperationException("Firebase instance-id receiver internals: kind 1");
            }
            case 2: {
                throw new UnsupportedOperationException("Firebase measurement internals: kind 2");
            }
            case 3: {
                throw new UnsupportedOperationException("Firebase measurement internals: kind 3");
            }
            case 4: {
                throw new UnsupportedOperationException("Firebase measurement internals: kind 4");
            }
            default: {
                throw new UnsupportedOperationException("Firebase measurement internals: kind 5");
            }
        }
    }

}
