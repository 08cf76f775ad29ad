/*
 * Runs one chat job against the realm held by the base task, choosing among fourteen branches by
 * the integer type: cases 0 to 12, plus a default for any other value. The untyped target and
 * argument are cast inside each case, so a caller must pair the type with objects of the expected
 * classes or run() throws ClassCastException. Some cases write rows between beginTransaction and a
 * later realm call, some send server calls or post events, and several hand their result plus the
 * same realm back through a RealmCallback's apply2.
 */
package app.chat.task2;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.os.Handler;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.dao.PhoneNumberSerializer;
import com.chat.android.service.ContactService;
import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import background.TaskCallback;
import app.base.BaseActivity;
import app.base.ByteCodec;
import share.ContactIndex;
import app.contacts.PhoneBookSync;
import app.model2.LastMessage;
import app.model2.Message2;
import app.model2.TalkerInfo;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.dispatch.MultiTaskCallback;
import app.dispatch.RealmQueryHelper;
import app.model3.ChatMessageInfo;
import app.group4.GroupInfo;
import groupsync.GroupHelper;
import app.attachment5.GroupTask;
import app.group2.JoinTarget;
import app.call6.MediaHelper;
import app.call6.SerializerHolder;
import app.network.NetworkUtils;
import app.notification.NotificationHelper;
import app.message.parse.MessageParsers;
import app.realm.callback.RealmCallback;
import app.callback.MessageSeenCallback;
import app.storage.BinaryRecord;
import app.chat.media2.ChangeTrackingStep;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.ChatSyncHelper;
import app.chat.sync.TypedHandler;
import app.click.SnackbarBuilder;
import app.gallery2.TaskDispatcher;
import app.chat.model.ChatUser;
import app.chat.model.ContactProfile;
import app.chat.model.ContactRecord;
import app.chat.model.DisplayNameHolder;
import app.chat.model.IdentityRecord;

import io.realm.RealmQuery;
import io.realm.CollectionOperator;
import io.realm.app_storage_BinaryRecordRealmProxy;
import io.realm.RealmCollectionIterator;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.OsResultsIterator;
import io.realm.OrderedRealmCollectionSnapshot;
import io.realm.ProxyState;
import io.realm.n0_2;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.app_chat_model_ChatUserRealmProxy;
import io.realm.RealmSchema;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Each instance is one dispatch request: the three final fields are set once by a constructor and
 * only read by run(), which picks its branch from type.
 */
public final class ChatTask extends background.BackgroundTask {
    /**
     * Values 0 to 12 have their own case; any other value falls to the default branch, which
     * expects argument to be a BaseActivity.
     */
    public final int type;
    /**
     * Role depends on type: a CallTaskManager, ChatQueries, ContactService, GroupTask/JoinTarget
     * or RealmCallback, and unread in several cases.
     */
    public final Object target;
    /**
     * Usually the id the case works on (conversation, talker, group or member id, screen name),
     * but in cases 7 to 11 it is the RealmCallback that receives the result.
     */
    public final Object argument;

    /**
     * Both constructors store the same three values; they differ only in parameter order, so (int,
     * Object, Object) and (Object, Object, int) call sites resolve to the matching overload.
     */
    public ChatTask(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    public ChatTask(Object argument, Object target, int type) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Marks a conversation as seen; argument is the id and must be non-null, because
            // equals("") is called on it below.
            case 0:
                n0_2 realm = this.realm;
                String conversationId = (String) this.argument;
                LastMessage lastMessage = (LastMessage) SharedStaticHelpers.findFirstEqualTo(realm, LastMessage.class, "talkerId", conversationId);
                if (lastMessage != null) {
                    GroupInfo groupInfo2;
                    // Captured before the reset further down, so the badge update can subtract
                    // this conversation's share even after the row is cleared.
                    int unreadCount = lastMessage.getUnReadMessageCount();
                    if (unreadCount > 0) {
                        Message2 lastUnread = lastMessage.getLastUnReadMessage();
                        if (lastUnread != null) {
                            GroupInfo groupInfo1;
                            // An empty id skips the group lookup and leaves the conversation
                            // treated as one-to-one; otherwise GroupInfo is searched through both
                            // the groupServerId and groupClientId fields.
                            if (!conversationId.equals("")) {
                                RealmQuery query = RealmQueryHelper.whereEqualTo(realm, GroupInfo.class, "groupServerId", conversationId);
                                query.k("groupClientId", conversationId);
                                groupInfo1 = (GroupInfo) query.n();
                            } else {
                                groupInfo1 = null;
                            }
                            boolean isGroup = groupInfo1 != null;
                            if (!conversationId.equals("")) {
                                RealmQuery query = RealmQueryHelper.whereEqualTo(realm, GroupInfo.class, "groupServerId", conversationId);
                                query.k("groupClientId", conversationId);
                                groupInfo2 = (GroupInfo) query.n();
                            } else {
                                groupInfo2 = null;
                            }
                            boolean hasGroup = groupInfo2 != null;
                            RealmQuery query4;
                            // Group conversations key messages by groupServerId; the one-to-one
                            // query uses talkerId and also passes an empty groupServerId. Both
                            // also pass senderIsMe as FALSE.
                            if (hasGroup) {
                                query4 = realm.n0(Message2.class);
                                query4.k("groupServerId", conversationId);
                                query4.h("senderIsMe", Boolean.FALSE);
                                query4.y("id", 1);
                            } else {
                                query4 = realm.n0(Message2.class);
                                query4.k("talkerId", conversationId);
                                query4.k("groupServerId", "");
                                query4.h("senderIsMe", Boolean.FALSE);
                                query4.y("id", 1);
                            }
                            // The narrowed query also names isArrivedToSeen FALSE and orders by
                            // messageTime, so the results are the messages still waiting for a
                            // seen report.
                            RealmQuery query5 = query4.l().j();
                            query5.h("isArrivedToSeen", Boolean.FALSE);
                            query5.b.h();
                            query5.y("messageTime", 1);
                            RealmResults messageResults = query5.l();
                            // Groups report each message separately through sendVerifyGroupMessage
                            // with code 3, while one-to-one chats send a single
                            // setMessageSeenBetween call covering a time range.
                            if (isGroup) {
                                OsResultsIterator iterator = new RealmCollectionIterator(messageResults);
                                while (iterator.hasNext()) {
                                    MediaHelper.sendVerifyGroupMessage(3, MessageParsers.buildMessage((Message2) iterator.next(), null));
                                }
                            } else {
                                CollectionOperator buffer = messageResults.w;
                                Message2 firstItem = (Message2) buffer.a();
                                Message2 lastItem;
                                // With an empty result lastItem falls back to firstItem; if that
                                // is also null, both times below derive from the last unread
                                // message.
                                if (!messageResults.isEmpty()) {
                                    lastItem = (Message2) buffer.e();
                                } else {
                                    lastItem = firstItem;
                                }
                                // Example: items timed 1000 and 1500 send {1000, 1500, id}; with
                                // no item and a last unread message at 2000 the range collapses to
                                // {2000, 2000, id}.
                                long endTime = lastItem != null ? lastItem.getMessageTime() : lastUnread.getMessageTime();
                                long startTime = firstItem != null ? firstItem.getMessageTime() : endTime;
                                TypedHandler handler = new TypedHandler(9);
                                Object[] rpcParams = {startTime, endTime, conversationId};
                                String[] versions = DdpClient.SUPPORTED_VERSIONS;
                                // MessageSeenCallback receives the same range and id, plus a
                                // TypedHandler built with code 9, so the response can be tied to
                                // this request.
                                ClientHolder.client.call("setMessageSeenBetween", rpcParams, new MessageSeenCallback(handler, startTime, endTime, conversationId));
                            }
                        }
                    }
                    // Reached whenever the LastMessage row exists, even with no unread messages.
                    // Example: 12 unread in total with 5 here sets the badge to 7.
                    realm.beginTransaction();
                    NotificationHelper.getInstance(3).clearAll();
                    int total = CallTaskManager.countUnread(realm);
                    NotificationHelper.getInstance(3).updateBadge(total - unreadCount);
                    // The reset is guarded by isValid and any exception is swallowed, so execution
                    // still reaches the realm call that follows the transaction body.
                    try {
                        if (RealmObject.isValid(lastMessage)) {
                            lastMessage.updateTalkerColor(0);
                            lastMessage.setLastUnReadMessage(null);
                        }
                    } catch (Exception ignored) {
                    }
                    realm.I();
                    return;
                }
                return;
            // Looks up the talker row for the id in argument; target is cast to CallTaskManager
            // and its queries to ChatQueries.
            case 1:
                n0_2 tx = this.realm;
                ChatQueries queries = (ChatQueries) ((CallTaskManager) this.target).queries;
                String talkerId = (String) this.argument;
                RealmQuery query = tx.n0(TalkerInfo.class);
                query.k("talkerId", talkerId);
                TalkerInfo talkerInfo = (TalkerInfo) query.n();
                // The talker's work is handed to j0 only when the row exists and passes the RealmObject.e
                // check; otherwise nothing happens.
                if (talkerInfo != null && RealmObject.isValid(talkerInfo)) {
                    tx.j0(new MultiTaskCallback(talkerInfo, 14));
                    return;
                }
                return;
            // Handles a group leaving local state: argument is the groupServerId. The write block
            // sets state 7 and adds a system message of kind 12 stamped with the current time
            // before GroupHelper.applyRemoval runs.
            case 2:
                n0_2 tx2 = this.realm;
                String groupServerId = (String) this.argument;
                RealmQuery query2 = tx2.n0(GroupInfo.class);
                query2.k("groupServerId", groupServerId);
                GroupInfo groupInfo = (GroupInfo) query2.n();
                if (groupInfo != null) {
                    tx2.beginTransaction();
                    groupInfo.setState(7);
                    new ChatSyncHelper(0).addSystemMessage(groupInfo, System.currentTimeMillis(), 12, "", false, tx2);
                    GroupHelper.applyRemoval(groupInfo, tx2);
                    tx2.I();
                    // The event goes out only after the realm writes. Its unreadCount field
                    // carries the group's member count, and its name carries the groupServerId.
                    eventbus.EventBus bus = eventbus.EventBus.getDefault();
                    int memberCount = groupInfo.getMemberCount();
                    ChatMessageInfo info = new ChatMessageInfo();
                    info.name = groupServerId;
                    info.unreadCount = memberCount;
                    info.id = 1;
                    bus.post(info);
                    // target must be a JoinTarget when the group exists and a GroupTask when it
                    // does not; otherwise the cast on the taken path throws.
                    JoinTarget target = (JoinTarget) this.target;
                    return;
                } else {
                    ((GroupTask) this.target).fail(5);
                    return;
                }
            case 3:
                n0_2 tx3 = this.realm;
                String talkerId3 = (String) this.argument;
                // Hands this task and the talker id to a PairCallback with code 10 and does no
                // lookup here.
                tx3.j0(new androidx.fragment.app.PairCallback(10, this, talkerId3));
                return;
            case 4:
                CallTaskManager manager = (CallTaskManager) this.target;
                // All work for case 4 lives in CallTaskManager.processConversation, which receives
                // the id and this task's realm.
                manager.processConversation((String) this.argument, this.realm);
                return;
            case 5:
                n0_2 tx4 = this.realm;
                // Only the first BinaryRecord is read. A new one is created and filled from the
                // ChangeTrackingStep argument only when none exists, so on later runs the
                // argument's arrays are ignored.
                BinaryRecord record = (BinaryRecord) tx4.n0(BinaryRecord.class).n();
                if (record == null) {
                    tx4.beginTransaction();
                    record = (BinaryRecord) tx4.h0(BinaryRecord.class);
                    ChangeTrackingStep step = (ChangeTrackingStep) this.argument;
                    // Realm proxy setters for the two byte columns, written out
                    byte[] publicKeyBytes = (byte[]) step.publicKeyBytes;
                    app_storage_BinaryRecordRealmProxy proxy = (app_storage_BinaryRecordRealmProxy) record;
                    ProxyState keyState = proxy.b;
                    // Both branches treat a null array and a non-null array with separate calls,
                    // so clearing and storing take different paths.
                    if (keyState.a) {
                        if (keyState.d) {
                            Row keyRow = keyState.b;
                            if (publicKeyBytes == null) {
                                keyRow.j().F(proxy.a.f, keyRow.O());
                            } else {
                                keyRow.j().B(proxy.a.f, keyRow.O(), publicKeyBytes);
                            }
                        }
                    } else {
                        keyState.c.h();
                        if (publicKeyBytes == null) {
                            proxy.b.b.l(proxy.a.f);
                        } else {
                            proxy.b.b.M(proxy.a.f, publicKeyBytes);
                        }
                    }
                    // Mirrors the publicKeyBytes block above with proxy.a.e in place of proxy.a.f,
                    // so the two arrays go to different fields of the same record.
                    byte[] nonceVector = (byte[]) step.nonceVector;
                    ProxyState nonceState = proxy.b;
                    if (nonceState.a) {
                        if (nonceState.d) {
                            Row nonceRow = nonceState.b;
                            if (nonceVector == null) {
                                nonceRow.j().F(proxy.a.e, nonceRow.O());
                            } else {
                                nonceRow.j().B(proxy.a.e, nonceRow.O(), nonceVector);
                            }
                        }
                    } else {
                        nonceState.c.h();
                        if (nonceVector == null) {
                            proxy.b.b.l(proxy.a.e);
                        } else {
                            proxy.b.b.M(proxy.a.e, nonceVector);
                        }
                    }
                    tx4.I();
                }
                RealmCallback callback = (RealmCallback) this.target;
                // The stored value is encoded with ByteCodec and wrapped in public key header and
                // footer lines joined by newlines, then passed to the RealmCallback held in
                // target.
                byte[] keyBytes = record.getValue();
                Handler handler4 = AppUtil.mainHandler;
                String pemKey = "-----BEGIN PUBLIC KEY-----\n" + ByteCodec.encode(keyBytes) + "\n-----END PUBLIC KEY-----";
                callback.apply2(pemKey, tx4);
                return;
            case 6:
                n0_2 tx5 = this.realm;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                android.support.v4.media.RealmProvider helper = new android.support.v4.media.RealmProvider(0);
                helper.b = new Object();
                helper.c = new AtomicReference<>();
                helper.d = new AtomicReference<>();
                helper.e = new AtomicInteger(0);
                helper.f = new ThreadLocal<>();
                helper.g = new TaskCallback(helper, 0);
                helper.h = new AtomicBoolean(false);
                helper.a = executor;

                // Prefers a ChatUser for this memberServerId that has isThereDef TRUE and falls
                // back to any user with that id; user can still be null when neither exists.
                String memberId = (String) this.argument;
                RealmQuery q1 = tx5.n0(ChatUser.class);
                q1.k("member.memberServerId", memberId);
                q1.h("isThereDef", Boolean.TRUE);
                ChatUser user = (ChatUser) q1.n();
                if (user == null) {
                    user = (ChatUser) SharedStaticHelpers.findFirstEqualTo(tx5, ChatUser.class, "member.memberServerId", memberId);
                }
                // TaskDispatcher receives the possibly null user together with the id and realm,
                // so it has to cope with a missing user.
                tx5.j0(new TaskDispatcher(user, memberId, tx5, 5));
                return;
            case 7:
                n0_2 tx6 = this.realm;
                // Selects conversations that have a customHeader, with conditions on
                // customHeader.customMessage values 1 and 2, ordered by lastMessageTimeStamp.
                RealmQuery chatQuery = tx6.n0(LastMessage.class);
                chatQuery.r("customHeader");
                chatQuery.a();
                chatQuery.i("customHeader.customMessage", 1);
                chatQuery.x();
                chatQuery.i("customHeader.customMessage", 2);
                chatQuery.g();
                chatQuery.y("lastMessageTimeStamp", 2);
                RealmResults chats = chatQuery.l();
                ((RealmCallback) this.argument).apply2(chats, tx6);
                return;
            case 8:
                n0_2 tx7 = this.realm;
                ChatQueries queries2 = (ChatQueries) this.target;
                RealmQuery contactQuery = tx7.n0(ContactRecord.class);
                contactQuery.y("methodId", 1);
                // The ordered results are turned into an OrderedRealmCollectionSnapshot, so the
                // callback gets a list whose membership does not shift as later realm changes
                // arrive.
                OrderedRealmCollectionSnapshot contacts = contactQuery.l().b();
                ((RealmCallback) this.argument).apply2(contacts, tx7);
                return;
            case 9:
                // Any exception, including one thrown inside the callback, is swallowed, so the
                // callback may never be invoked; a missing IdentityRecord is delivered as null.
                try {
                    n0_2 tx8 = this.realm;
                    IdentityRecord identity = (IdentityRecord) tx8.n0(IdentityRecord.class).n();
                    ((RealmCallback) this.argument).apply2(identity, tx8);
                } catch (Exception ignored) {
                }
                return;
            case 10:
                n0_2 tx9 = this.realm;
                ChatQueries queries3 = (ChatQueries) this.target;
                ContactProfile profile = ChatQueries.getFirstEntry(tx9);
                // Delivers the key of the first ContactProfile returned by
                // ChatQueries.getFirstEntry, or null when there is none.
                String key = profile != null ? profile.getKey() : null;
                ((RealmCallback) this.argument).apply2(key, tx9);
                return;
            case 11:
                try {
                    n0_2 tx10 = this.realm;
                    // Selects ChatUser rows with isThereDef and availableUser set to TRUE, with a
                    // condition on phoneNumberDisplay as well.
                    RealmQuery search = tx10.n0(ChatUser.class);
                    search.h("isThereDef", Boolean.TRUE);
                    search.f("phoneNumberDisplay");
                    search.h("availableUser", Boolean.TRUE);
                    RealmResults users = search.l();
                    com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
                    builder.setExclusionStrategies(new SerializerHolder(this, 0));
                    OsObjectSchemaInfo schemaInfo = app_chat_model_ChatUserRealmProxy.p;
                    builder.registerTypeHierarchyAdapter(ChatUser.class, new PhoneNumberSerializer());
                    com.google.gson.Gson gson = builder.create();
                    // Strip the JSON keys and braces, leaving only the phone numbers
                    String json = users.isEmpty() ? null :
                            gson.toJson(users).replaceAll("\"phoneNumberDisplay\":", "").replaceAll("\\{", "").replaceAll("\\}", "");
                    // True when no DisplayNameHolder row exists; it travels with the number list
                    // as the second value of the Pair.
                    boolean isUnset = tx10.n0(DisplayNameHolder.class).n() == null;
                    ((RealmCallback) this.argument).apply2(new kotlin.Pair(json, isUnset), tx10);
                } catch (Exception ignored) {
                }
                return;
            case 12:
                n0_2 tx11 = this.realm;
                String screenName = (String) this.argument;
                // The table reset below runs only for the RegisterActivity screen name, and
                // argument must be non-null for this equals call.
                if (screenName.equals("RegisterActivity")) {
                    ExecutorService executor2 = Executors.newSingleThreadExecutor();
                    android.support.v4.media.RealmProvider helper2 = new android.support.v4.media.RealmProvider(0);
                    helper2.b = new Object();
                    helper2.c = new AtomicReference<>();
                    helper2.d = new AtomicReference<>();
                    helper2.e = new AtomicInteger(0);
                    helper2.f = new ThreadLocal<>();
                    helper2.g = new TaskCallback(helper2, 0);
                    helper2.h = new AtomicBoolean(false);
                    helper2.a = executor2;

                    RealmQuery q2 = tx11.n0(ChatUser.class);
                    RealmResults existing = q2.l();
                    // Schema operations on the ChatUser and ContactIndex tables run only when at
                    // least one ChatUser exists, and they share one transaction.
                    if (!existing.isEmpty()) {
                        ExecutorService executor3 = Executors.newSingleThreadExecutor();
                        android.support.v4.media.RealmProvider helper3 = new android.support.v4.media.RealmProvider(0);
                        helper3.b = new Object();
                        helper3.c = new AtomicReference<>();
                        helper3.d = new AtomicReference<>();
                        helper3.e = new AtomicInteger(0);
                        helper3.f = new ThreadLocal<>();
                        helper3.g = new TaskCallback(helper3, 0);
                        helper3.h = new AtomicBoolean(false);
                        helper3.a = executor3;

                        tx11.beginTransaction();
                        tx11.h();
                        RealmSchema schema = tx11.A;
                        schema.g(ChatUser.class).e();
                        tx11.h();
                        schema.g(ContactIndex.class).e();
                        tx11.I();
                    }
                }
                ContactService service = (ContactService) this.target;
                boolean ok = ContactService.running;
                // With no network the service is told the sync failed and no account or sync
                // settings are touched.
                if (!NetworkUtils.isAvailable(MyApplication.getAppContext(), false)) {
                    service.onSyncFailed();
                    return;
                }
                try {
                    AccountManager accountManager = AccountManager.get(service);
                    Account account = new Account("Chat-in", "com.chat.android");
                    boolean exists = false;
                    // String.matches takes a regular expression and must match the whole account
                    // name; the loop keeps scanning after a hit, and any match sets exists.
                    for (Account acc : accountManager.getAccounts()) {
                        if (acc.name.matches("Chat-in")) {
                            exists = true;
                        }
                    }
                    // Turns on global automatic sync, then marks the app account syncable for the
                    // contacts authority with automatic sync on; the account is added only when
                    // the scan found none.
                    ContentResolver.setMasterSyncAutomatically(true);
                    ContentResolver.setIsSyncable(account, "com.android.contacts", 1);
                    ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);
                    if (!exists) {
                        accountManager.addAccountExplicitly(account, null, null);
                    }
                    // The phone book sync is started by the constructor alone, using this task's
                    // realm.
                    new PhoneBookSync(tx11);
                    return;
                } catch (Exception e) {
                    service.onSyncFailed();
                    return;
                }
            default:
                // Any other type reads the first ContactProfile; with none, nothing happens.
                ContactProfile profile2 = (ContactProfile) this.realm.n0(ContactProfile.class).n();
                if (profile2 == null) {
                    return;
                }
                // An unverified profile opens AdjustProfileActivity, built with true as its second
                // argument; a verified one only shows the canNotUpdateProfileDeletedMember message
                // in a snackbar.
                if (!profile2.isVerified()) {
                    BaseActivity activity = (BaseActivity) this.argument;
                    activity.startActivity(AdjustProfileActivity.createIntent(activity, true));
                } else {
                    BaseActivity activity2 = (BaseActivity) this.argument;
                    new SnackbarBuilder(activity2, 22).show(activity2.getString(R.string.canNotUpdateProfileDeletedMember));
                }
                return;
        }
    }
}
