package app.click;

import android.content.Context;

import com.chat.android.messageModel.AttachmentMessageModel;

import app.chat.conversation.AttachmentQueue;
import app.filter.ItemFilter;
import background.TaskCallback;
import database.MessageStore;
import items.SyncItem;
import sync.SyncEngine;
import sync.SyncQueue;
import sync.SyncResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * DispatchRunnable kinds of another version of the app, moved out of it: an attachment queue
 * keyed by upload key and local id (kinds 15, 16) and a job engine that submits job chains with
 * duplicate checks and a current chain (kind 20; this version's job.JobManager submits chains
 * through common.JobChain.enqueue). Nothing constructs these kinds and their types appear
 * nowhere else, so this file stays out of the build (see the README).
 */
final class DispatchRunnableOtherRoles {
    public int type;
    public Object target;
    public Object payload;

    public final void run() {
        switch (this.type) {
            case 15:
                AttachmentQueue attachmentQueue = (AttachmentQueue) this.target;
                String key = (String) this.payload;
                AttachmentMessageModel attachmentMessageModel = (AttachmentMessageModel) ((Map) attachmentQueue.pendingByKey).get(key);
                if (attachmentMessageModel != null) {
                    // A new single-thread executor is created for each call and given to
                    // realmHolder before the realm is obtained from it.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    android.support.v4.media.RealmProvider realmHolder = new android.support.v4.media.RealmProvider(0);
                    realmHolder.b = new Object();
                    realmHolder.c = new AtomicReference<>();
                    realmHolder.d = new AtomicReference<>();
                    realmHolder.e = new AtomicInteger(0);
                    realmHolder.f = new ThreadLocal<>();
                    realmHolder.g = new TaskCallback(realmHolder, 0);
                    realmHolder.h = new AtomicBoolean(false);
                    realmHolder.a = executor;
                    io.realm.n0_2 realm = realmHolder.h();
                    // Status 8 is saved through the realm from realmHolder, and that realm is
                    // handed back to realmHolder.b right after.
                    new MessageStore().saveStatus(attachmentMessageModel, 8, realm);
                    realmHolder.b(realm);
                    if (attachmentMessageModel.completed) {
                        ((Map) attachmentQueue.pendingById).remove(attachmentMessageModel.localId);
                        attachmentQueue.finish(attachmentMessageModel);
                        return;
                    }
                    return;
                }
                return;
            case 16:
                AttachmentQueue attachmentQueue2 = (AttachmentQueue) this.target;
                AttachmentMessageModel attachmentMessageModel2 = (AttachmentMessageModel) this.payload;
                // Only processes when pendingByKey is non-empty and the model is non-null.
                // Otherwise this does nothing.
                if (!((Map) attachmentQueue2.pendingByKey).isEmpty() && attachmentMessageModel2 != null) {
                    attachmentQueue2.process(attachmentMessageModel2);
                    return;
                }
                return;
            case 20:
                SyncEngine syncEngine3 = (SyncEngine) this.target;
                n2.c_2 batch = (n2.c_2) this.payload;
                SyncQueue syncQueue2 = syncEngine3.queue;
                List batchItems = (List) batch.b;
                synchronized (syncQueue2) {
                    x2.b_2 stream = x2.b_2.K(batchItems);
                    ItemFilter itemFilter = new ItemFilter(21);
                    ArrayList groups = stream.a(new i.q_2(itemFilter, 15)).Y();
                    // An empty filter result changes nothing in the queue, but waiters are still
                    // woken by the notifyAll below.
                    if (!groups.isEmpty()) {
                        if (!syncQueue2.isDuplicate(groups)) {
                            syncQueue2.enqueue(groups);
                            // The first group becomes current before any item in any group is
                            // prepared.
                            syncQueue2.setCurrent((List) groups.get(0));
                            x2.b_2 groupStream = x2.b_2.K(groups);
                            while (true) {
                                Iterator groupIterator = groupStream.a;
                                if (!groupIterator.hasNext()) {
                                    break;
                                }
                                x2.b_2 itemStream = x2.b_2.K((List) groupIterator.next());
                                while (true) {
                                    Iterator itemIterator = itemStream.a;
                                    if (!itemIterator.hasNext()) {
                                        break;
                                    }
                                    SyncItem syncItem = (SyncItem) itemIterator.next();
                                    syncItem.getClass();
                                    syncItem.prepare();
                                }
                            }
                            syncQueue2.notifyAll();
                        } else {
                            // A duplicate batch is not queued. It is reported once as IGNORED
                            // using the first item of the first group, so that group must not be
                            // empty.
                            SyncItem firstItem = (SyncItem) ((List) groups.get(0)).get(0);
                            syncQueue2.callback.onResult(firstItem, SyncResult.IGNORED);
                        }
                    }
                }
                SyncQueue syncQueue3 = syncEngine3.queue;
                // A second notifyAll in a fresh synchronized block wakes waiters on every path,
                // including empty and duplicate batches.
                synchronized (syncQueue3) {
                    syncQueue3.notifyAll();
                }
                return;
            default:
                return;
        }
    }
}
