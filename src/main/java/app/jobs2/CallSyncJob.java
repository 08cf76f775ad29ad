/*
 * Runs a background sync job plus a chain of static passes over a Realm. run() enqueues a ChatTask
 * while the shared running flag is clear, and a GroupSyncTask on every call. The chain goes
 * sendPendingChatMessages, sendPendingMessages, syncFinishedCalls. The first two pass each
 * qualifying message of their snapshot to GlideModuleBase.processEvent and then call the next
 * step. The last hands finished calls to CallManager.endCall or a ReadByIdTask and clears running.
 * A caught Exception in any step clears running and stops the chain there.
 */
package app.jobs2;

import android.content.Context;

import app.call6.CallManager;
import app.chat.conversation.ConversationHelper;
import app.chat.map.GlideModuleBase;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.ReadByIdTask;
import app.chat.task2.ChatTask;
import app.dispatch.MultiTaskCallback;
import app.executor.FifthTaskQueue;
import app.executor.FirstTaskQueue;
import app.executor.SecondTaskQueue;
import app.group2.GroupSyncTask;
import app.chat.conversation.MessageSender;
import app.model.CachedRecord;
import app.model2.Message2;

import com.chat.android.FcmListenerService;
import com.chat.android.MyApplication;
import com.chat.android.util.functions.NetworkException;

import io.realm.RealmQuery;
import io.realm.RealmCollectionIterator;
import io.realm.internal.OsResultsIterator;
import io.realm.OrderedRealmCollectionSnapshot;
import io.realm.n0_2;
import io.realm.RealmObject;

import job.JobParameters;
import job.JobData;

public final class CallSyncJob extends BackgroundTask {
    /**
     * Static, so every instance and the static chain share one flag; run() sets it and the chain
     * clears it.
     */
    public static boolean running;

    public CallSyncJob(Context context, JobParameters params) {
        super(context, params);
    }

    public static void sendPendingMessages(n0_2 realm) {
        try {
            OrderedRealmCollectionSnapshot pendingAttachments =
                    ChatQueries.queryUnseenAttachments(realm);
            pendingAttachments.a.h();

            // Empty or not, the pass moves on to syncFinishedCalls, so finished calls are handled
            // even with nothing pending.
            if (pendingAttachments.size() == 0) {
                syncFinishedCalls(realm);
                return;
            }

            OsResultsIterator iterator = new RealmCollectionIterator(pendingAttachments);
            while (iterator.hasNext()) {
                Message2 message = (Message2) iterator.next();
                // Skips nulls and messages that fail RealmObject.e. Only a seen status of 0 or less is
                // processed.
                if (message != null && RealmObject.isValid(message) && message.getSeenStatus() <= 0) {
                    MessageSender sender = MyApplication.getInstance().dispatcher;
                    ConversationHelper dispatcher = MyApplication.getInstance().callbackHandler;
                    GlideModuleBase.processEvent(message, sender, realm);
                }
            }
            // Reached only after the whole loop; an Exception for any message skips the rest of
            // the messages and this call.
            syncFinishedCalls(realm);
        } catch (Exception ex) {
            running = false;
        }
    }

    public static void sendPendingChatMessages(n0_2 realm) {
        try {
            OrderedRealmCollectionSnapshot pendingTextMessages =
                    ChatQueries.queryUnseenTransfers(realm);
            pendingTextMessages.a.h();

            // Same pattern one step earlier: an empty snapshot and a finished loop both hand off
            // to sendPendingMessages.
            if (pendingTextMessages.size() == 0) {
                sendPendingMessages(realm);
                return;
            }

            OsResultsIterator iterator = new RealmCollectionIterator(pendingTextMessages);
            while (iterator.hasNext()) {
                Message2 message = (Message2) iterator.next();
                if (message != null && RealmObject.isValid(message) && message.getSeenStatus() <= 0) {
                    MessageSender sender = MyApplication.getInstance().dispatcher;
                    ConversationHelper dispatcher = MyApplication.getInstance().callbackHandler;
                    GlideModuleBase.processEvent(message, sender, realm);
                }
            }
            sendPendingMessages(realm);
        } catch (Exception ex) {
            running = false;
        }
    }

    // Reports finished calls whose end has not yet been sent
    public static void syncFinishedCalls(n0_2 realm) {
        try {
            // The query is built over CachedRecord from the fields callType, isSendFinishToCall,
            // isCallFinished and callTime; a snapshot keeps the loop's list fixed while records
            // change.
            RealmQuery<CachedRecord> q = realm.n0(CachedRecord.class);
            q.i("callType", 1);
            q.h("isSendFinishToCall", Boolean.FALSE);
            q.h("isCallFinished", Boolean.TRUE);
            q.y("callTime", 2);
            OrderedRealmCollectionSnapshot cachedRecords = q.l().b();

            // The finally block runs on this early return too, as it does on the normal end and in
            // the catch.
            if (cachedRecords.size() == 0) {
                running = false;
                return;
            }
            OsResultsIterator iterator = new RealmCollectionIterator(cachedRecords);
            while (iterator.hasNext()) {
                CachedRecord cachedRecord = (CachedRecord) iterator.next();
                int recordId = cachedRecord.getKind();
                String callToken = cachedRecord.getLabel();
                // A null type, member or server id throws into the catch, skipping the remaining
                // records of this pass.
                String username = cachedRecord.getType().getMember().getServerId();
                // endCall needs a non-empty label, a non-empty server id and a kind other than -1;
                // e.g. kind 7 with an empty label queues a ReadByIdTask for 7 instead.
                if (callToken != null && !callToken.isEmpty() && !username.isEmpty() &&
                        recordId != -1) {
                    CallManager.endCall("-1", username, recordId, callToken);
                } else {
                    CallTaskManager callTaskManager = new CallTaskManager(0);
                    new FirstTaskQueue()
                            .enqueue(new ReadByIdTask(callTaskManager,
                                    recordId,
                                    true,
                                    false));
                }
            }
            running = false;
        } catch (Exception ex) {
            running = false;
        } finally {
            // The sync pass after the login ends the push's wake-up: its notice closes.
            FcmListenerService.stopForegroundNotification();
        }
    }

    @Override
    public final String getTag() {
        return "g";
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void cancel() {
    }

    @Override
    public final void run() {
        // While a pass is in flight this skips the ChatTask; running stays true until the static
        // chain or the catch below clears it.
        if (!running) {
            running = true;
            try {
                ChatQueries queries = new ChatQueries(15);
                MultiTaskCallback callback = new MultiTaskCallback(this, 19);
                new FifthTaskQueue().enqueue(new ChatTask(8, queries, callback));
            } catch (Exception ex) {
                running = false;
            }
        }
        CallManager callManager = MyApplication.getInstance().callManager;
        // Enqueued on every run, whether or not the guard let the ChatTask through.
        new SecondTaskQueue().enqueue(new GroupSyncTask(callManager));
    }

    @Override
    public final boolean shouldRetry(Exception e) {
        // Only a NetworkException or a subclass asks for a retry.
        return (e instanceof NetworkException);
    }

    @Override
    public final JobData buildRequestData() {
        return null;
    }
}
