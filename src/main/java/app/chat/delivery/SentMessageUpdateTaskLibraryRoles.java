package app.chat.delivery;

import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;

import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.ContactMessageModel;
import com.chat.android.messageModel.LocationMessageModel;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;
import com.google.android.gms.measurement.internal.zzq;

import app.sync2.MeasurementServiceClient;
import app.sync2.MeasurementLogger;
import app.sync2.MeasurementService;
import app.sync2.MeasurementHost;

import io.realm.RealmQuery;
import io.realm.NullRealmAnyOperator;
import io.realm.internal.objectstore.OsKeyPathMapping;
import io.realm.n0_2;
import io.realm.RealmObject;
import io.realm.RealmAny;

import app.chat.conversation.MessageSender;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import app.receiver.ValueHolder;

import app.chat.model.ContactRecord;
import app.message.model.MessageModel;
import app.message.model.EmdhCryptoModel;
import app.model2.Message2;
import app.model2.SendMessageStatus;
import app.call6.MediaHelper;
import attachment.model.Attachment;
import ratchet.MessageDhParameters;
import ratchet.OldMessageKeysRealmModel;
import attachment.AttachmentType;
import eventbus.MultiplexTask;
import dispatch.DispatchTask;
import common.Checks;

/**
 * Out of the build: the library role that R8 merged into SentMessageUpdateTask (taskType 1, the
 * measurement service's user properties). No app code builds it, and it needs the measurement
 * library's internal classes; SentMessageUpdateTask throws for it. Kept aside, not deleted.
 */
public final class SentMessageUpdateTaskLibraryRoles implements Runnable {
    public final int taskType;
    public final Object message;
    public final boolean flag;
    public final Object holder;
    public final Object target;
    public final String tag;
    public final String messageId;

    public SentMessageUpdateTaskLibraryRoles(MeasurementServiceClient target, AtomicReference holder, String tag, String messageId, zzq message, boolean flag) {
        this.taskType = 1;
        this.target = target;
        this.holder = holder;
        this.tag = tag;
        this.messageId = messageId;
        this.message = message;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            default:
                // notify() requires holding the monitor of holder, which is also the object the
                // waiting caller locks.
                synchronized (this.holder) {
                    try {
                        // The reference always receives a value: the service result, or an empty
                        // list when the service is absent or throws RemoteException.
                        MeasurementServiceClient client = (MeasurementServiceClient) this.target;
                        MeasurementService service = client.service;
                        if (service != null) {
                            if (TextUtils.isEmpty(null)) {
                                Checks.checkNotNull((zzq) this.message);
                                ((AtomicReference) this.holder).set(service.getUserProperties(this.tag, this.messageId, this.flag, (zzq) this.message));
                            } else {
                                ((AtomicReference) this.holder).set(service.getUserPropertiesForApp(null, this.tag, this.messageId, this.flag));
                            }
                            ((MeasurementServiceClient) this.target).onServiceUsed();
                        } else {
                            // Without a connected service the request fails at once with an empty
                            // result.
                            MeasurementLogger logger = ((MeasurementHost) client.host).logger;
                            MeasurementHost.checkLogger(logger);
                            logger.error.logValues("(legacy) Failed to get user properties; not connected to service", (Object) null, this.tag, this.messageId);
                            ((AtomicReference) this.holder).set(Collections.emptyList());
                        }
                    } catch (RemoteException e) {
                        MeasurementLogger logger = ((MeasurementHost) ((MeasurementServiceClient) this.target).host).logger;
                        MeasurementHost.checkLogger(logger);
                        logger.error.logValues("(legacy) Failed to get user properties; remote exception", (Object) null, this.tag, e);
                        ((AtomicReference) this.holder).set(Collections.emptyList());
                    } finally {
                        // wakes the thread waiting for the result
                        ((AtomicReference) this.holder).notify();
                    }
                    return;
                }
        }
    }
}
