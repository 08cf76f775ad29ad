/*
 * Runs one of several database jobs for the chat screens on a background task, chosen by taskType
 * in run(). Each constructor stores a target, a key and a payload whose real types depend on the
 * code. The caller must pair each code with matching objects, or the casts in run() throw
 * ClassCastException. Every case works through the inherited realm handle. Lookup cases report
 * their result to a RealmCallback, while attachment cases prepare the message model and hand a
 * wrapper object to the handle's j0 call.
 */
package app.attachment5;

import android.content.Context;
import android.os.Handler;

import androidx.fragment.app.PairCallback;

import com.bumptech.glide.RecorderAndTextTransaction;
import com.chat.android.MyApplication;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.messageModel.AudioMessageModel;
import com.chat.android.messageModel.ContactMessageModel;
import com.chat.android.messageModel.FileMessageModel;
import com.chat.android.messageModel.ImageMessageModel;
import com.chat.android.messageModel.LocationMessageModel;
import com.chat.android.messageModel.VideoMessageModel;
import com.chat.android.service.MemberService;
import com.chat.android.util.AppUtil;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.internal.measurement.MultiRoleHelper;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.attachment4.AttachmentUploader;
import app.attachment4.AudioAttachmentHandler;
import app.attachment4.ContactAttachmentHandler;
import app.attachment4.EmptyAttachmentUploader;
import app.attachment4.FileAttachmentHandler;
import app.attachment4.ImageAttachmentHandler;
import app.attachment4.LocationAttachmentHandler;
import app.attachment4.VideoUploader;
import app.call6.ContactLookup;
import app.call6.MemberLookup;
import app.message.MessageCallback;
import app.chat.media2.ChangeTrackingStep;
import app.chat.media2.MultiHolder;
import app.chat.media2.MultiTypeHolder;
import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.TypedHandler;
import app.chat.util.ChatActivityUtils;
import share.ContactIndex;
import app.executor.ContactImporter;
import app.gallery2.TaskDispatcher;
import app.group3.GroupVersionsData;
import app.group4.GroupInfo;
import app.group4.GroupVersions;
import app.group4.NotificationChannel2;
import app.heartbeat.AppUtils;
import app.jobs2.ServiceOperationsJob;
import app.message.model.MessageModel;
import app.message.model.TextMessageModel;
import app.model2.Message2;
import app.model2.TalkerInfo;
import app.model3.MemberEvent;
import app.model3.SyncState;
import app.network.NetworkUtils;
import app.realm.callback.RealmCallback;
import background.BackgroundTask;
import eventbus.EventBus;
import eventbus.MultiplexTask;
import io.realm.RealmQuery;
import io.realm.internal.Row;
import io.realm.ProxyState;
import io.realm.n0_2;
import io.realm.RealmObject;
import io.realm.app_model2_TalkerInfoRealmProxy;
import java.io.IOException;
import java.util.List;

public final class ConversationTask extends BackgroundTask {

    /**
     * Selects the branch in run(): values 0 to 16 pick a case, and any other value takes the video
     * path in default.
     */
    public final int taskType;
    public final Object target;
    public final Object payload;
    public final Object key;

    /**
     * Parameters come in a different order from the fields: target, key, payload, then the code.
     */
    public ConversationTask(Object target, Object key, Object payload, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.key = key;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        Object target = this.target;
        Object payload = this.payload;
        Object key = this.key;
        // realm is inherited from BackgroundTask and is the only database handle any case uses.
        n0_2 dbRealm = this.realm;
        switch (taskType) {
            // Media send: sendMediaMessage begins its own write, so nothing is opened here. audio
            // is passed as true, the temp path as an empty string and no resized bytes.
            case 0:
                ((MediaMessageTask) target)
                        .sendMediaMessage(true, (String) key, (Media) payload, "", null, dbRealm);

                break;
            case 1:
                // sendTextMessage creates Message2 and SendMessageStatus objects without beginning
                // a write itself, so the write has to be begun here first.
                dbRealm.beginTransaction();
                ((MediaMessageTask) target).sendTextMessage((String) key, (String) payload, dbRealm);

                dbRealm.I();
                break;
            // Keeps a TalkerInfo per talker id in step with a name. key is the id, payload the new
            // name, and target a CallTaskManager whose queries field must be a ChatQueries.
            case 2: {
                n0_2 realm = dbRealm;
                ChatQueries queries = (ChatQueries) ((CallTaskManager) target).queries;
                String talk_id = (String) key;
                queries.getClass();
                RealmQuery query = realm.n0(TalkerInfo.class);
                query.k("talkerId", talk_id);
                TalkerInfo dbTalk = (TalkerInfo) query.n();
                if (dbTalk != null && RealmObject.isValid(dbTalk)) {
                    String oldName = dbTalk.getTalkerName();
                    String newName = (String) payload;
                    // Equal names skip the write entirely; for example, a stored "Ann" with
                    // payload "Ann" touches nothing.
                    if (!oldName.equals(newName)) {
                        realm.beginTransaction();
                        dbTalk.setTalkerName(newName);
                        realm.I();
                    }
                } else {

                    // Reached when no record matches or the match is no longer valid, so an
                    // invalid match leads to a fresh record rather than an update.
                    realm.beginTransaction();

                    TalkerInfo newTalk = (TalkerInfo) realm.h0(TalkerInfo.class);
                    newTalk.getClass();
                    // the talker id is written through the Realm proxy
                    app_model2_TalkerInfoRealmProxy proxy = (app_model2_TalkerInfoRealmProxy) newTalk;
                    ProxyState proxyState = proxy.b;
                    if (proxyState.a) {
                        if (proxyState.d) {
                            Row row = proxyState.b;
                            // A null id is stored by its own call rather than passed as a value,
                            // and the same split repeats in the other branch.
                            if (talk_id == null) {
                                row.j().F(proxy.a.e, row.O());
                            } else {
                                row.j().G(proxy.a.e, row.O(), talk_id);
                            }
                        }
                    } else {
                        proxyState.c.h();
                        if (talk_id == null) {
                            proxy.b.b.l(proxy.a.e);
                        } else {
                            proxy.b.b.d(proxy.a.e, talk_id);
                        }
                    }
                    newTalk.setTalkerName((String) payload);
                    realm.I();
                }

                break;
            }
            // Stores a group's version numbers. key is the groupServerId, payload a
            // GroupVersionsData and target a RealmCallback.
            case 3: {
                n0_2 realm1 = dbRealm;

                RealmQuery query = realm1.n0(GroupInfo.class);
                query.k("groupServerId", (String) key);
                GroupInfo group = (GroupInfo) query.n();
                // A missing group skips all writes and the callback receives null. Otherwise it
                // receives the string "success" after the updates, so it can tell the two outcomes
                // apart.
                if (group != null) {

                    realm1.beginTransaction();
                    // A new GroupVersions object is created on every call and replaces the group's
                    // link.
                    GroupVersions groupVersions = (GroupVersions) realm1.h0(GroupVersions.class);
                    GroupVersionsData data = (GroupVersionsData) payload;
                    groupVersions.setTitleVersion(data.titleVersion);
                    groupVersions.setMemberVersion(data.memberVersion);
                    groupVersions.setImageVersion(data.imageVersion);
                    group.setVersions(groupVersions);
                    group.setState(3);

                    realm1.I();
                    ((RealmCallback) target).apply2("success", realm1);
                } else {
                    ((RealmCallback) target).apply2(null, realm1);
                }
                break;
            }
            // Sets a notification channel's id. A null or empty payload gets a freshly generated
            // id instead, and an unknown channelId changes nothing.
            case 4: {
                CallTaskManager instance = (CallTaskManager) target;
                String channelId = (String) key;
                String value = (String) payload;
                n0_2 realm2 = dbRealm;
                instance.getClass();
                NotificationChannel2 channel = ChatQueries.findChannelById(channelId, realm2);
                if (channel != null) {
                    realm2.beginTransaction();
                    if (value != null && !value.isEmpty())
                        channel.setChannelId(value);
                    else {
                        channel.setChannelId(ChatActivityUtils.generateId());
                    }
                    realm2.I();
                }
                break;
            }
            // Wraps this task, the time and node strings and code 4 in a TaskDispatcher and gives
            // it to the handle's j0 call; nothing is written here directly.
            case 5: {
                n0_2 realm3 = dbRealm;
                String time = (String) key;
                String node = (String) payload;
                TaskDispatcher libRealmTask = new TaskDispatcher(this, time, node, 4);
                realm3.j0(libRealmTask);
                break;
            }
            // Records whether a message's talker is a known member before updating its file
            // status. key is the MessageModel, payload its callback and target an AppUtils; a null
            // item does nothing.
            case 6: {
                AppUtils utils = (AppUtils) target;
                MessageModel item = (MessageModel) key;
                n0_2 realm4 = dbRealm;
                MessageCallback callback = (MessageCallback) payload;

                utils.getClass();
                if (item != null) {
                    // A GroupRecord whose memberServerId equals the talker id marks the talker as
                    // a friend and updates the status at once.
                    if ((GroupRecord) SharedStaticHelpers.findFirstEqualTo(realm4, GroupRecord.class, "memberServerId", item.talkerId) != null) {
                        item.myFriend = true;
                        AppUtils.updateFileStatus((app.callback.MessageCallback) callback, item, realm4);
                    } else {

                        item.myFriend = false;
                        new ContactImporter();
                        // A matching contact still leaves myFriend false but lets the file status
                        // update go ahead.
                        if (ContactLookup.findContact(item.talkerId, "", realm4) != null) {
                            item.myFriend = false;
                            AppUtils.updateFileStatus((app.callback.MessageCallback) callback, item, realm4);
                        }
                        // Reached for any talker without a GroupRecord, whether or not a contact
                        // matched, so the member service is started with action "d" each time.
                        ServiceOperationsJob job =
                                MyApplication.getInstance().networkMonitor.getPersistentJobRequest();
                        Context appContext = MyApplication.getAppContext();
                        job.getClass();
                        ServiceOperationsJob.startServiceWithAction(appContext,
                                "d",
                                MemberService.class,
                                "startService");
                    }
                }
                break;
            }
            // Looks up a call by server id; the callback in payload receives the found object or
            // null.
            case 7: {
                n0_2 realm5 = dbRealm;
                RealmCallback callback2 = (RealmCallback) payload;
                ChatQueries instance2 = (ChatQueries) target;
                String callServerId = (String) key;
                instance2.getClass();
                callback2.apply2(ChatQueries.findCallByServerId(callServerId, realm5), realm5);
                break;
            }
            // Follows the same pattern for a member record found by its server id, with the
            // RealmCallback in payload.
            case 8: {
                n0_2 realm6 = dbRealm;
                MemberLookup instance3 = (MemberLookup) target;
                String serverId = (String) key;
                instance3.getClass();
                GroupRecord memberInfo =
                        MemberLookup.findByMemberServerId(serverId, realm6);
                ((RealmCallback) payload).apply2(memberInfo, realm6);
                break;
            }
            // Marks members as deleted when their server id is missing from the list in key. For
            // example, stored ids [a, b, c] and key [a, c] leave only b to be processed.
            case 9: {
                n0_2 realm7 = dbRealm;
                RealmQuery query = realm7.n0(ChatUser.class);
                query.h("isThereDef", Boolean.TRUE);
                query.r("member");
                query.f("member.memberServerId");
                // Any exception inside this block ends the case with no further action, because
                // the catch only calls getClass on the payload.
                try {
                    // The ids come back as a JSON string that Jackson parses into a List. A parse
                    // failure is rethrown as RuntimeException and lands in the catch below.
                    String json = new ContactLookup(1).getMemberServerIds(query);
                    Handler handler = AppUtil.mainHandler;
                    ObjectMapper mapper = new ObjectMapper();
                    List serverIds;
                    try {
                        serverIds = mapper.readValue(json, List.class);
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                    // removeAll drops every occurrence of each id found in key, and the ids that
                    // remain are the ones to mark.
                    serverIds.removeAll((List) key);

                    realm7.beginTransaction();

                    for (String item1 : (List<String>) serverIds) {
                        // Each remaining id is looked up again with the same filters to reach its
                        // ChatUser, and an id with no match is skipped.
                        RealmQuery userQuery = realm7.n0(ChatUser.class);
                        userQuery.r("member");
                        userQuery.h("isThereDef", Boolean.TRUE);
                        userQuery.k("member.memberServerId", item1);
                        ChatUser user = (ChatUser) userQuery.n();
                        if (user != null) {
                            // The sort key gets "1" prepended (after the members' "0" keys), for
                            // example "abc" becomes "1abc".
                            // Running this again on the same user adds another "1".
                            user.setMarkedDisplayName("1" + user.getMarkedDisplayName());
                            user.setDeletedMember(true);
                            String clientId = user.getMember().getServerId();
                            RealmQuery indexQuery = realm7.n0(ContactIndex.class);
                            indexQuery.k("talkerId", clientId);
                            RealmObject indexModel = (ContactIndex) indexQuery.n();
                            if (indexModel != null) {
                                indexModel.c();
                            }
                            // For each marked user, two events carrying the member's server id go
                            // to the default bus: a MemberEvent of type 9 and a SyncState with
                            // status 2.
                            EventBus memberBus = EventBus.getDefault();
                            String memberId = user.getMember().getServerId();
                            MemberEvent memberEvent = new MemberEvent();
                            memberEvent.talkerId = memberId;
                            memberEvent.type = 9;
                            memberBus.post(memberEvent);

                            EventBus syncBus = EventBus.getDefault();
                            String syncId = user.getMember().getServerId();
                            SyncState syncState = new SyncState();
                            syncState.status = 2;
                            syncState.talkerId = syncId;
                            syncBus.post(syncState);
                        }
                    }
                    realm7.I();
                    // After the writes, a TypedHandler of type 8 schedules work through
                    // NetworkUtils only while the event manager is enabled; other types do nothing
                    // further.
                    switch (((TypedHandler) payload).handlerType) {
                        case 8: {
                            Context appContext2 = MyApplication.getAppContext();
                            if (!MyApplication.getInstance().getEventManager().isEnabled()) {
                                break;
                            }
                            NetworkUtils.schedule(MyApplication.getAppContext(),
                                    new MultiRoleHelper(appContext2, "j", 11));
                            break;
                        }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    ((TypedHandler) payload).getClass();
                }
                break;
            }
            // Finds the received Message2 whose attachment has the given attachmentTempUrl and
            // passes it, or null, to the callback in payload.
            case 10: {
                n0_2 realm8 = dbRealm;
                RealmQuery query = realm8.n0(Message2.class);
                query.r("attachment");
                query.k("attachment.attachmentTempUrl", (String) key);
                Message2 receiveMessage = (Message2) query.n();

                ((RealmCallback) payload).apply2(receiveMessage, realm8);
                break;
            }
            // Audio send. In this and the attachment cases below, key is the MessageCallback given
            // to a handler and payload is the message model. A model with no group first goes
            // through sendRandomIdIfNeeded.
            case 11: {
                AudioAttachmentHandler helper =
                        new AudioAttachmentHandler((MessageCallback) key);
                AudioMessageModel messageItem = (AudioMessageModel) payload;
                n0_2 realm9 = dbRealm;

                if (!messageItem.hasGroup()) {
                    AttachmentUploader.sendRandomIdIfNeeded(messageItem);
                }

                try {
                    // Audio always gets a fresh uniqueId and the audio/aac type, with no resolved
                    // check, and any exception from here on is dropped.
                    messageItem.uniqueId = ChatActivityUtils.generateId();
                    messageItem.mimeType = "audio/aac";
                    realm9.j0(new PairCallback(7, helper,
                            messageItem));
                } catch (Exception ignored) {
                }
                break;
            }
            // Contact send. A resolved model gets a new uniqueId and an empty mime type and goes
            // out in a MultiTypeHolder with code 17. An unresolved one goes in a TaskDispatcher
            // with code 1 and its callback.
            case 12: {
                MessageCallback callback7 = (MessageCallback) key;
                ContactAttachmentHandler helper1 =
                        new ContactAttachmentHandler(callback7);
                ContactMessageModel messageItem1 = (ContactMessageModel) payload;
                n0_2 realm10 = dbRealm;

                if (!messageItem1.hasGroup()) {
                    AttachmentUploader.sendRandomIdIfNeeded(messageItem1);
                }

                try {
                    if (messageItem1.isResolved) {

                        messageItem1.uniqueId = ChatActivityUtils.generateId();
                        messageItem1.mimeType = "";

                        realm10.j0(new MultiTypeHolder(helper1,
                                messageItem1, callback7, 17));
                    } else {

                        realm10.j0(new TaskDispatcher(helper1, messageItem1,
                                callback7, 1));
                    }
                } catch (Exception ignored) {
                }
                break;
            }
            // File send keeps the model's own mime type and is the only attachment case without a
            // resolved branch; it is wrapped in a MultiHolder with code 6.
            case 13: {
                FileAttachmentHandler helper2 =
                        new FileAttachmentHandler((MessageCallback) key);
                FileMessageModel messageItem2 = (FileMessageModel) payload;
                n0_2 realm11 = dbRealm;

                if (!messageItem2.hasGroup()) {
                    AttachmentUploader.sendRandomIdIfNeeded(messageItem2);
                }

                try {

                    messageItem2.uniqueId = ChatActivityUtils.generateId();

                    realm11.j0(new MultiHolder(helper2,
                            messageItem2, 6));
                } catch (Exception ignored) {
                }
                break;
            }
            // Image send: the resolved branch copies imageBytes into the image data and uses code
            // 18, while the unresolved TaskDispatcher gets a null callback.
            case 14: {
                MessageCallback callback9 = (MessageCallback) key;
                ImageAttachmentHandler helper3 =
                        new ImageAttachmentHandler(callback9);
                ImageMessageModel messageItem3 = (ImageMessageModel) payload;
                n0_2 realm12 = dbRealm;

                if (!messageItem3.hasGroup()) {
                    AttachmentUploader.sendRandomIdIfNeeded(messageItem3);
                }

                try {
                    if (messageItem3.isResolved) {

                        messageItem3.uniqueId = ChatActivityUtils.generateId();

                        messageItem3.mimeType = "image/jpeg";

                        messageItem3.setImageData(messageItem3.imageBytes);

                        realm12.j0(new MultiTypeHolder(helper3,
                                messageItem3, callback9, 18));
                    } else {

                        realm12.j0(new TaskDispatcher(helper3, messageItem3,
                                null, 1));
                    }
                } catch (Exception ignored) {
                }

                break;
            }
            // Location send mirrors the contact case with code 19 and keeps the callback in both
            // branches.
            case 15: {
                MessageCallback callback10 = (MessageCallback) key;
                LocationAttachmentHandler helper4 =
                        new LocationAttachmentHandler(callback10);
                LocationMessageModel messageItem4 = (LocationMessageModel) payload;
                n0_2 realm13 = dbRealm;
                if (!messageItem4.hasGroup()) {
                    AttachmentUploader.sendRandomIdIfNeeded(messageItem4);
                }

                try {
                    if (messageItem4.isResolved) {

                        messageItem4.uniqueId = ChatActivityUtils.generateId();
                        messageItem4.mimeType = "";

                        realm13.j0(new MultiTypeHolder(helper4,
                                messageItem4, callback10, 19));
                    } else {

                        realm13.j0(new TaskDispatcher(helper4, messageItem4,
                                callback10, 1));
                    }
                } catch (Exception ignored) {
                }

                break;
            }
            // Text send: key is a TextMessageModel and payload its callback. Here the random id is
            // sent only when the crypto mode is 1, not by the group test used in the other cases.
            case 16: {
                EmptyAttachmentUploader helper5 =
                        new EmptyAttachmentUploader();
                MessageModel messageItem5 = (TextMessageModel) key;
                n0_2 realm14 = dbRealm;
                MessageCallback callback11 = (MessageCallback) payload;
                if (messageItem5.cryptoModel.getMode() == 1) {
                    AttachmentUploader.sendRandomIdIfNeeded(messageItem5);
                }

                try {
                    boolean isResolved = messageItem5.isResolved;
                    // The handler, message, resolved flag and callback are set directly on the
                    // transaction object's fields before it is handed to j0.
                    RecorderAndTextTransaction task = new RecorderAndTextTransaction();
                    task.v = helper5;
                    task.b = messageItem5;
                    task.a = isResolved;
                    task.c = callback11;
                    realm14.j0(task);
                } catch (Exception ignored) {
                }

                break;
            }
            // Any code not listed above lands here and is treated as a video send, so key and
            // payload must then hold a MessageCallback and a VideoMessageModel.
            default: {
                VideoUploader helper6 = new VideoUploader((MessageCallback) key);
                VideoMessageModel messageItem6 = (VideoMessageModel) payload;
                n0_2 realm15 = dbRealm;
                if (!messageItem6.hasGroup()) {
                    AttachmentUploader.sendRandomIdIfNeeded(messageItem6);
                }

                try {
                    if (messageItem6.isResolved) {

                        messageItem6.uniqueId = ChatActivityUtils.generateId();

                        messageItem6.mimeType = "video/mp4";

                        // A resolved video takes thumbnailBytes2 as its thumbnail and goes in a
                        // ChangeTrackingStep with code 6. An unresolved one goes in a
                        // TaskDispatcher with a null callback.
                        messageItem6.setThumbnail(messageItem6.thumbnailBytes2);
                        realm15.j0(new ChangeTrackingStep(helper6,
                                messageItem6, 6));
                    } else {

                        realm15.j0(new TaskDispatcher(helper6, messageItem6, null,
                                1));
                    }
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }

    /**
     * Shortcut for the call lookup in case 7; the arguments come in the order target, payload,
     * key.
     */
    public ConversationTask(ChatQueries target, RealmCallback payload, String key) {
        this.taskType = 7;
        this.target = target;
        this.payload = payload;
        this.key = key;
    }

    /**
     * Shortcut for case 3. run() casts target to RealmCallback there, so the MultiplexTask given
     * must also implement that interface.
     */
    public ConversationTask(String key, GroupVersionsData payload, MultiplexTask target) {
        this.taskType = 3;
        this.key = key;
        this.payload = payload;
        this.target = target;
    }
}
