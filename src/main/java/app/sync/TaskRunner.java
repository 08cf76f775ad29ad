/*
 * Wraps one deferred step as a Runnable. Types 0 and 1 build a message delivery task and post it
 * to the handler held by the target. Type 2 is refused. Every other type copies files through
 * RealmCache using a RealmConfiguration.
 */
package app.sync;

import android.os.Handler;

import io.realm.RealmConfiguration;
import io.realm.RealmCache;
import io.realm.internal.ObjectServerFacade;

import app.chat.conversation.MessageSender;

import java.io.File;

import app.receiver.SessionCache;

import app.message.model.MessageModel;

import app.chat.crypto.CryptoManager;

import checks.Preconditions;

import app.chat.delivery.IntentDispatchTask;
import app.chat.delivery.SentMessageUpdateTask;

/**
 * Runs one of several small tasks, picked by {@code taskType}.
 */
public final class TaskRunner implements Runnable {
    /**
     * The slots are untyped and their types depend on taskType: target is a CryptoManager,
     * SessionCache or File, extra a MessageModel or RealmConfiguration, and value a String. A
     * wrong pairing fails with ClassCastException in run.
     */
    public final int taskType;
    public final Object target;
    public final Object extra;
    public final boolean enabled;
    public final Object value;

    /**
     * Used for types 0, 1 and the default case; value is a String.
     */
    public TaskRunner(
            int taskType,
            Object target,
            Object extra,
            String value,
            boolean enabled) {
        this.taskType = taskType;
        this.target = target;
        this.extra = extra;
        this.enabled = enabled;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                CryptoManager target = (CryptoManager) this.target;
                MessageModel extra = (MessageModel) this.extra;
                boolean enabled = this.enabled;
                String value = (String) this.value;
                IntentDispatchTask task = new IntentDispatchTask(extra, target.cryptoManagerMap, enabled, value, target);
                // run only builds the task; it executes later on the thread of the target's
                // Handler.
                target.handler.post(task);
                return;
            case 1:
                SessionCache target1 = (SessionCache) this.target;
                MessageModel extra1 = (MessageModel) this.extra;
                boolean enabled1 = this.enabled;
                String value1 = (String) this.value;
                // The same as type 0, except the sender and handler come from the SessionCache.
                SentMessageUpdateTask task1 = new SentMessageUpdateTask(extra1, enabled1, value1, (MessageSender) target1.sender, target1);
                ((Handler) target1.handler).post(task1);
                return;
            case 2:
                // Play services measurement's user property task; no app code builds this kind.
                throw new UnsupportedOperationException("measurement user property task");
            default:
                // Copies the bundled asset file and, if requested, the sync server certificate
                File target2 = (File) this.target;
                // A null file skips only the first copy; the enabled flag independently decides
                // the second.
                if (target2 != null) {
                    RealmCache.a(target2, ((RealmConfiguration) this.extra).d);
                }
                if (this.enabled) {
                    ((RealmConfiguration) this.extra).getClass();
                    String syncServerCertificateAssetName = ObjectServerFacade.getFacade(false).getSyncServerCertificateAssetName((RealmConfiguration) this.extra);
                    // value is used as the destination path here, so it must be non-null when
                    // enabled.
                    RealmCache.a(new File((String) this.value), syncServerCertificateAssetName);
                }
                return;
        }
    }
}
