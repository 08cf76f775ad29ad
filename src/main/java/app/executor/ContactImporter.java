/*
 * Turns a JSON array of contact records into background work, and finds or creates ChatUser rows
 * in a given realm. importContacts formats each phone number and queues one ConversationTask per
 * record on the fifth task queue. It then gives the full number list to a ContactSyncTask and
 * queues a ContactLookup task behind the per-record tasks. findOrCreateMember returns an existing
 * user for a server id, or creates one inside a transaction it opens itself; createUnknownMember
 * creates a placeholder user without opening one.
 */
package app.executor;

import android.content.Context;
import android.support.v4.media.RealmProvider;

import app.attachment5.ConversationTask;
import app.call6.ContactLookup;
import app.chat.model.ChatUser;
import app.chat.sync.CallTaskManager;
import app.chat.util.ChatActivityUtils;
import app.contacts.ContactSyncState;
import app.contacts.ContactSyncTask;
import app.alrinix.ActionHandler;

import background.TaskCallback;

import com.chat.android.MyApplication;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import io.realm.RealmQuery;
import io.realm.n0_2;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.network.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import task.BackgroundTask;

public final class ContactImporter {
    public static final int DEFAULT_STATUS = 0;
    /**
     * Each record's phone number goes through this formatter's formatPhoneNumber before it is
     * listed or queued.
     */
    public final ActionHandler dispatcher = new ActionHandler(12);

    public final boolean importContacts(JSONArray jSONArray) {
        Context context = MyApplication.getAppContext();
        boolean z = false;
        // When the network check fails, the method returns false at once and queues nothing.
        if (!NetworkUtils.isNetworkAvailable(context, false)) {
            return false;
        }
        try {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // getString throws when "_id" or "phoneNumber" is missing; the catch then returns
                // false, but tasks already queued for earlier records stay queued.
                String string = jSONObject.getString("_id");
                String string2 = jSONObject.getString("phoneNumber");
                String formatPhoneNumber = this.dispatcher.formatPhoneNumber(string2);
                arrayList.add(formatPhoneNumber);
                // Each call makes a new FifthTaskQueue object, but its queue, lock and executor
                // are static, so all records share one FIFO line and run one at a time.
                new FifthTaskQueue().enqueue(new ConversationTask(this, formatPhoneNumber, string, 5));
            }
            // An empty input array skips the sync task, yet still queues the lookup task below and
            // returns true.
            if (!arrayList.isEmpty()) {
                ContactSyncState context2 = new ContactSyncState();
                context2.allowInsert = true;
                context2.context = MyApplication.getAppContext();
                new ContactSyncTask(context2, arrayList, 0).execute(new Void[0]);
            }
            ContactLookup writer = new ContactLookup(1);
            // This task joins the same FIFO queue after the loop, so it runs after every
            // ConversationTask; for two records the order is record 0, record 1, then this task.
            new FifthTaskQueue().enqueue(new BackgroundTask(writer, 11));
            z = true;
            return true;
        } catch (Exception unused) {
            ChatActivityUtils.notifyTabController(false);
            return z;
        }
    }

    /**
     * A null or empty id returns null. The first lookup combines the id with isThereDef set to
     * TRUE; if it gives null, a second lookup keyed only on memberServerId is tried. A user is
     * created only when both miss, and name must then be non-null; an empty name gives the display
     * name "Unknown" and a fresh token in place of the second name.
     */
    public static ChatUser findOrCreateMember(String memberServerId, String name, n0_2 realm) {
        if (memberServerId == null || memberServerId.isEmpty()) {
            return null;
        }
        // Built here but never used afterwards.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        RealmProvider appDataManager = new RealmProvider(0);
        appDataManager.b = new Object();
        appDataManager.c = new AtomicReference();
        appDataManager.d = new AtomicReference();
        appDataManager.e = new AtomicInteger(0);
        appDataManager.f = new ThreadLocal();
        appDataManager.g = new TaskCallback(appDataManager, 0);
        appDataManager.h = new AtomicBoolean(false);
        appDataManager.a = executorService;
        RealmQuery query = realm.n0(ChatUser.class);
        query.k("member.memberServerId", memberServerId);
        query.h("isThereDef", Boolean.TRUE);
        ChatUser chatUser = (ChatUser) query.n();
        if (chatUser == null) {
            chatUser = (ChatUser) SharedStaticHelpers.findFirstEqualTo(realm, ChatUser.class, "member.memberServerId", memberServerId);
        }
        if (chatUser != null) {
            return chatUser;
        }
        String generateToken = ChatActivityUtils.generateToken();
        long currentTimeMillis = System.currentTimeMillis();
        String generateToken2 = ChatActivityUtils.generateToken();
        realm.beginTransaction();
        CallTaskManager taskFactory = new CallTaskManager(13);
        ChatUser createChatUser = taskFactory.createChatUser(name.isEmpty() ? "Unknown" : name,
                name.isEmpty() ? generateToken2 : name, memberServerId, generateToken, false, "No Status",
                currentTimeMillis, true, realm);
        realm.I();
        return createChatUser;
    }

    /**
     * This method opens no transaction and does no lookup; every call builds a new user with
     * "Unknown" and fresh tokens, and memberServerId is not checked.
     */
    public static ChatUser createUnknownMember(String memberServerId, n0_2 realm) {
        String generateToken = ChatActivityUtils.generateToken();
        long currentTimeMillis = System.currentTimeMillis();
        String generateToken2 = ChatActivityUtils.generateToken();
        CallTaskManager taskFactory = new CallTaskManager(13);
        return taskFactory.createChatUser("Unknown", generateToken2, memberServerId, generateToken, false, "No Status", currentTimeMillis, true, realm);
    }
}
