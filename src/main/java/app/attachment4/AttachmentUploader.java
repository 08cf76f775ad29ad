/*
 * Carries two unrelated jobs, chosen by the mode field. In mode 0 it downloads chat attachments:
 * uploadAttachment picks the subclass for the message type, setupRequest or setupHeaderRequest
 * stores an OkHttp client in source and a Request in target, and the resulting call is started
 * together with the AttachmentDataManager held in processor. The static helpers record a message
 * (date record, chat item), then sync, notify and report the send result. In modes 1 and 2 the
 * same fields hold Realm map or set state, and the value operations check element types and
 * delegate to OsMap or OsSet.
 */
package app.attachment4;

import com.bumptech.glide.manager.ChatChannelSettings;
import com.chat.android.MyApplication;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.util.AppUtil;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import app.chat.sync.AttachmentDataManager;
import app.chat.sync.AttachmentTask;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.ChatSyncHelper;
import app.chat.sync.TypedHandler;
import okhttp3.Request;
import app.chat.conversation.MessageSender;
import app.chat.util.ChatActivityUtils;
import app.upload.ApiClient;
import app.upload.ProgressListener;
import app.executor.FourthTaskQueue;
import app.notification.NotificationHelper;
import app.model2.Message2;
import app.model2.ChatSummary;
import app.model2.ChatItem;
import app.model2.ReadReceipt;
import app.message.model.MessageModel;
import app.group4.GroupInfo;
import app.group4.NotificationChannel2;
import app.dispatch.RealmQueryHelper;
import app.call6.ItemLookup;
import app.call6.MediaHelper;
import app.click.ReceiverBinder;
import ratchet.MessageDhParameters;
import attachment.AttachmentType;
import app.message.MessageCallback;
import mediasupport.MediaSupportChecker;

import okhttp3.OkHttpClient;

import io.realm.RealmQuery;
import io.realm.h1_2;
import io.realm.internal.ObservableSet;
import io.realm.internal.OsMap;
import io.realm.internal.OsSet;
import io.realm.internal.ObserverPairList;
import io.realm.j1_2;
import io.realm.n0_2;
import io.realm.y1_2;

import java.util.Collection;
import java.util.HashSet;

public abstract class AttachmentUploader implements ObservableSet {

    // 0 => attachment upload, 1 => map values, 2 => set values
    public int mode;

    /**
     * Mode 0: a HashSet of ids filled by markPending. Mode 1: the h1_2 passed to the constructor.
     * Mode 2: a new ObserverPairList.
     */
    public final Object pendingIds;

    /**
     * Mode 0: an AttachmentDataManager passed to every started call. Mode 1: the value Class that
     * checkContains compares against. Mode 2: the BaseRealm.
     */
    public final Object processor;

    /**
     * Mode 0: the OkHttpClient built by the setup methods. Mode 1: the BaseRealm. Mode 2: the
     * OsSet that count and applyChange read.
     */
    public Object source;

    /**
     * Mode 0: the Request to execute. Mode 1: the OsMap. Mode 2: the element Class that
     * allAssignable checks against.
     */
    public Object target;

    /**
     * Mode 1: the ReceiverBinder. Mode 2: a name, by default the class's simple name.
     * VideoUploader sets it to a string resource.
     */
    public Object label;

    /**
     * Runs the sync step first, then shows a notification only when the conversation is not the
     * one open on screen.
     */
    public static void syncGroup(Message2 msg, n0_2 realm, MessageModel messageModel) {
        String str = Message2.getConversationId(msg);
        boolean skip = ChatActivityUtils.isChatActiveWith(str);
        new ChatSyncHelper(0).process(skip, msg, realm);
        if (!skip) {
            // Crypto type 1 is handled as a direct chat. Any other type is handled as a group,
            // which gets notification type 2 and per-group channel settings.
            boolean isGroup = messageModel.cryptoModel.getType() != 1;
            ChatChannelSettings channelSettings = null;
            int notificationType;
            if (isGroup) {
                GroupInfo groupInfo = null;
                // An empty conversation id skips the lookup, which leaves channelSettings null.
                if (!str.equals("")) {
                    // Looks the group up by server id, and the same id is also applied to
                    // groupClientId before the result is cast and null-checked.
                    RealmQuery query = RealmQueryHelper.whereEqualTo(realm, GroupInfo.class, "groupServerId", str);
                    query.k("groupClientId", str);
                    groupInfo = (GroupInfo) query.n();
                }
                NotificationChannel2 channel = groupInfo != null ? groupInfo.getNotificationChannel() : null;
                notificationType = 2;
                if (channel != null) {
                    channelSettings = new ChatChannelSettings(channel.getChannelId(), channel.isMute(), channel.getSoundUri());
                }
            } else {
                notificationType = 1;
            }
            // Double-checked lazy creation. notificationType matters only for the call that
            // creates the instance; later calls reuse the instance with whatever type it was built
            // with.
            if (NotificationHelper.instance == null) {
                synchronized (NotificationHelper.class) {
                    if (NotificationHelper.instance == null) {
                        NotificationHelper.instance = new NotificationHelper(notificationType);
                    }
                }
            }
            // This is overwritten on every call, so a direct chat, or a group without a channel,
            // resets it to null before the notification is shown.
            NotificationHelper.instance.channelConfig = channelSettings;
            NotificationHelper.instance.showNotification(str, true, false, realm);
        }
    }

    /**
     * Reports the outcome through exactly one path. With a callback, onResult always receives
     * false and null, whatever sent is. Example: with no callback and crypto type 2, sent false
     * sends verify code 2 and sent true sends code 3.
     */
    public static void handleSendResult(MessageModel msg, boolean sent, MessageCallback callback) {
        if (callback != null) {
            ((MessageSender) callback).onResult(msg, false, null);
        } else if (msg.cryptoModel.getType() == 1) {
            TypedHandler.saveMessageToDb(msg.messageServerId, sent);
        } else if (!sent) {
            MediaHelper.sendVerifyGroupMessage(2, msg);
        } else {
            MediaHelper.sendVerifyGroupMessage(3, msg);
        }
    }

    /**
     * Ensures that a ChatSummary exists for the talker and for the date built from valueTime, then
     * links the date to it.
     */
    public static void saveDateRecord(String str, long valueTime, n0_2 realm) {
        ReadReceipt date = new CallTaskManager(3).createDate(str, valueTime, realm);
        ChatQueries queries = new ChatQueries(9);

        RealmQuery query = realm.n0(ChatSummary.class);
        // Matches summaries whose date has the same hash code and the same talker id.
        query.r("date");
        query.k("date.hashCode", date.getHashCode());
        query.k("date.talkerId", str);
        ChatSummary chatSummary = (ChatSummary) query.n();
        // When nothing matches, a new summary is created with the next id from ChatQueries and
        // seeded with the date and the talker.
        if (chatSummary == null) {
            chatSummary = (ChatSummary) realm.i0(ChatSummary.class, queries.nextId(realm));
            chatSummary.setReadReceipt(date);
            chatSummary.setTalkerId(str);
        }
        new CallTaskManager(6).attach(date, chatSummary, realm);
    }

    /**
     * Upserts the ChatItem keyed by message id, then points it at the message and at the peer
     * found by ItemLookup.
     */
    public static void addChatItem(Message2 msg, n0_2 realm) {
        MessageDhParameters peer = ItemLookup.findByItem(msg, realm);
        ChatQueries queries = new ChatQueries(13);
        ChatItem chatItem = ChatQueries.findChatItem(msg.getMessageId(), realm);
        if (chatItem == null) {
            chatItem = (ChatItem) realm.i0(ChatItem.class, queries.nextId(realm));
        }
        chatItem.setMessage(msg);
        chatItem.setUser(peer);
    }

    public static void sendRandomIdIfNeeded(MessageModel msg) {
        // Only direct chats (type 1) whose talker is not a friend request a random id.
        if (msg.cryptoModel.getType() == 1 && !msg.myFriend) {
            MediaHelper.sendRandomIdRequest(msg.talkerId);
        }
    }

    /**
     * The date record and chat item are written outside the try, so an error there still
     * propagates. A failure in the notification is swallowed; handleSendResult still runs.
     */
    public static void sendMessage(Message2 msg, String str, MessageModel messageModel, n0_2 realm, MessageCallback callback) {
        // The date record is written first, then the chat item. The sent flag reported at the end
        // comes from Message2.isValidContent.
        saveDateRecord(str, messageModel.saveFromServerTime, realm);
        addChatItem(msg, realm);
        try {
            syncGroup(msg, realm, messageModel);
        } catch (Exception e) {
        }
        handleSendResult(messageModel, Message2.isValidContent(msg, str), callback);
    }

    public static boolean isRealmList(Collection<?> other) {
        if (other instanceof y1_2) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches on the message type. The uploader must be the matching subclass, or the cast
     * throws ClassCastException. A type outside these four does nothing. Every branch follows the
     * same steps.
     */
    public static void uploadAttachment(AttachmentUploader uploader, AttachmentMessageModel msg, MessageCallback callback) {
        AttachmentType msgType = msg.getMessageType();
        if (msgType == AttachmentType.IMAGE) {
            ImageAttachmentHandler imageAttachmentHandler = (ImageAttachmentHandler) uploader;
            // Group messages get the header request with listener index 0. Other messages get a
            // plain GET of the download URL with index 1.
            if (msg.hasGroup()) {
                imageAttachmentHandler.setupHeaderRequest(msg, new ImageProgressListener(imageAttachmentHandler, msg, 0));
            } else {
                imageAttachmentHandler.setupRequest(msg.buildDownloadUrl(), new ImageProgressListener(imageAttachmentHandler, msg, 1));
            }
            // Reads the client and request that the setup call just stored in source and target,
            // keeps the new Call in the subclass field, and hands it to startCall together with
            // processor.
            OkHttpClient client = (OkHttpClient) imageAttachmentHandler.source;
            imageAttachmentHandler.call = client.newCall((Request) imageAttachmentHandler.target);
            MediaSupportChecker.startCall(imageAttachmentHandler.call, msg, imageAttachmentHandler, callback, (AttachmentDataManager) imageAttachmentHandler.processor);
        } else if (msgType == AttachmentType.VIDEO) {
            VideoUploader videoUploader = (VideoUploader) uploader;
            if (msg.hasGroup()) {
                videoUploader.setupHeaderRequest(msg, new UploadProgressCallback(videoUploader, msg, 0));
            } else {
                videoUploader.setupRequest(msg.buildDownloadUrl(), new UploadProgressCallback(videoUploader, msg, 1));
            }
            OkHttpClient client = (OkHttpClient) videoUploader.source;
            videoUploader.task = client.newCall((Request) videoUploader.target);
            MediaSupportChecker.startCall(videoUploader.task, msg, videoUploader, callback, (AttachmentDataManager) videoUploader.processor);
        } else if (msgType == AttachmentType.AUDIO) {
            AudioAttachmentHandler audioAttachmentHandler = (AudioAttachmentHandler) uploader;
            if (msg.hasGroup()) {
                audioAttachmentHandler.setupHeaderRequest(msg, new AttachmentProgressListener(msg, 0));
            } else {
                audioAttachmentHandler.setupRequest(msg.buildDownloadUrl(), new AttachmentProgressListener(msg, 1));
            }
            OkHttpClient client = (OkHttpClient) audioAttachmentHandler.source;
            audioAttachmentHandler.call = client.newCall((Request) audioAttachmentHandler.target);
            MediaSupportChecker.startCall(audioAttachmentHandler.call, msg, audioAttachmentHandler, callback, (AttachmentDataManager) audioAttachmentHandler.processor);
        } else if (msgType == AttachmentType.FILE) {
            FileAttachmentHandler fileAttachmentHandler = (FileAttachmentHandler) uploader;
            if (msg.hasGroup()) {
                fileAttachmentHandler.setupHeaderRequest(msg, new FileProgressListener(fileAttachmentHandler, msg, 0));
            } else {
                fileAttachmentHandler.setupRequest(msg.buildDownloadUrl(), new FileProgressListener(fileAttachmentHandler, msg, 1));
            }
            OkHttpClient client = (OkHttpClient) fileAttachmentHandler.source;
            fileAttachmentHandler.call = client.newCall((Request) fileAttachmentHandler.target);
            MediaSupportChecker.startCall(fileAttachmentHandler.call, msg, fileAttachmentHandler, callback, (AttachmentDataManager) fileAttachmentHandler.processor);
        }
    }

    /**
     * Mode 1 reads the map size through q(). Every other mode casts source to OsSet, which only
     * mode 2 stores there.
     */
    public final int count() {
        switch (this.mode) {
            case 1:
                return (int) ((OsMap) this.target).q();
            default:
                long size = ((OsSet) this.source).Y();
                return Long.valueOf(size).intValue();
        }
    }

    /**
     * Runs the upload as an AttachmentTask on a FourthTaskQueue. A PairCallback holding this
     * uploader and the message serves as the completion step.
     */
    public final void startUpload(final AttachmentMessageModel msg) {
        AttachmentDataManager attachmentDataManager = (AttachmentDataManager) this.processor;
        androidx.fragment.app.PairCallback onDone = new androidx.fragment.app.PairCallback(8, this, msg);
        new FourthTaskQueue().enqueue(new AttachmentTask(attachmentDataManager, onDone, msg));
    }

    /**
     * For mode 0 only. Records the id in the HashSet, where a duplicate id is ignored, then posts
     * a runnable wrapping the call through AppUtil.post.
     */
    public final void markPending(String str, okhttp3.Call call) {
        ((HashSet) this.pendingIds).add(str);
        AppUtil.post(new androidx.activity.TargetActionRunnable(call, 15));
    }

    /**
     * Mode 1 type guard. Null passes; otherwise the value's class must equal processor exactly, so
     * a subclass instance throws ClassCastException. Values that pass go to containsChecked, which
     * throws here unless a subclass overrides it.
     */
    public boolean checkContains(Object obj) {
        if (!(obj == null || obj.getClass() == ((Class) this.processor))) {
            throw new ClassCastException("Only '" + ((Class) this.processor).getSimpleName()
                    + "'  values can be used with 'containsValue'.");
        }
        return containsChecked(obj);
    }

    @Override //io.realm.internal.ObservableSet
    public final void notifyChangeListeners(long nativeChangeSetPointer) {
        throw new UnsupportedOperationException("Realm set internals: mode 2");
    }

    /**
     * When the other set shares this set's a field, the result is fixed without touching data,
     * except mode 3, which calls q() first. Example: changeMode 2 on itself returns false.
     * Otherwise modes 1 to 4 delegate to C, Z, p and I. Mode 0 throws NullPointerException in both
     * paths, and any other value throws IllegalStateException naming the operation.
     */
    public final boolean applyChange(OsSet uploader, int changeMode) {
        Object value = this.source;
        if (((OsSet) value).a == uploader.a) {
            switch (changeMode) {
                case 0:
                    throw new NullPointerException();
                case 1:
                    return true;
                case 2:
                    return false;
                case 3:
                    ((OsSet) value).q();
                    return true;
                case 4:
                    return false;
                default:
                    throw new IllegalStateException("Unexpected value: ".concat(SharedStaticHelpers.collectionOperationToString(changeMode)));
            }
        }
        switch (changeMode) {
            case 0:
                throw new NullPointerException();
            case 1:
                return ((OsSet) value).C(uploader);
            case 2:
                return ((OsSet) value).Z(uploader);
            case 3:
                return ((OsSet) value).p(uploader);
            case 4:
                return ((OsSet) value).I(uploader);
            default:
                throw new IllegalStateException("Unexpected value: ".concat(SharedStaticHelpers.collectionOperationToString(changeMode)));
        }
    }

    /**
     * One of the setup methods must run before uploadAttachment calls newCall. The listener is
     * built into the client, which is how progress reaches it.
     */
    public final void setupRequest(String str, ProgressListener progressListener) {
        this.source = ApiClient.buildClient(progressListener);
        this.target = ApiClient.createGetRequest(str);
    }

    /**
     * Group variant of setupRequest. It uses the same URL but adds a group flag, the session
     * token, the user id and the message server id, all taken from the application instance.
     */
    public final void setupHeaderRequest(AttachmentMessageModel msg, ProgressListener progressListener) {
        this.source = ApiClient.buildClient(progressListener);
        Request.Builder builder = new Request.Builder();
        builder.url(msg.buildDownloadUrl());
        builder.addHeader("isgroup", "true");
        builder.addHeader("token", MyApplication.getInstance().sessionSecret);
        builder.addHeader("userid", MyApplication.getInstance().userId);
        builder.addHeader("messageserverid", msg.messageServerId);
        builder.addHeader("Accept-Encoding", "gzip, deflate, sdch");
        builder.addHeader("Connection", "keep-alive");
        builder.addHeader("Keep-Alive", "timeout = 100, max=500");
        builder.addHeader("Connection", "close");
        this.target = builder.build();
    }

    /**
     * Mode 2 element check. An empty collection and null elements pass; a single element whose
     * class is not assignable to target returns false. Example: a target of Object accepts
     * anything, while a target of String rejects an Integer.
     */
    public final boolean allAssignable(Collection<?> other) {
        if (!other.isEmpty()) {
            for (Object obj : other) {
                if (!(obj == null || ((Class) this.target).isAssignableFrom(obj.getClass()))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Mode 1 asks the map directly; the other modes reuse count.
     */
    public final boolean isCountZero() {
        switch (this.mode) {
            case 1:
                return ((OsMap) this.target).q() == 0L;
            default:
                return count() == 0;
        }
    }

    /**
     * Mode 1 constructor.
     */
    public AttachmentUploader(Class<?> cls, io.realm.BaseRealm realm, OsMap osMap, ReceiverBinder perActivityComponentFactory, h1_2 queryHelper) {
        this.mode = 1;
        this.processor = cls;
        this.source = realm;
        this.target = osMap;
        this.label = perActivityComponentFactory;
        this.pendingIds = queryHelper;
    }

    /**
     * Mode 0 constructor, which EmptyAttachmentUploader and VideoUploader reach through their
     * implicit super call.
     */
    public AttachmentUploader() {
        this.mode = 0;
        this.pendingIds = new HashSet<>();
        this.processor = new AttachmentDataManager();
    }

    /**
     * Mode 2, with the class's simple name as the label.
     */
    public AttachmentUploader(io.realm.BaseRealm realm, OsSet osSet, Class<?> cls) {
        this(realm, osSet, cls, cls.getSimpleName());
    }

    public AttachmentUploader(io.realm.BaseRealm realm, OsSet osSet, Class<?> cls, String str) {
        this.mode = 2;
        this.pendingIds = new ObserverPairList();
        this.processor = realm;
        this.source = osSet;
        this.target = cls;
        this.label = str;
    }

    /**
     * This method and each value operation below throw UnsupportedOperationException here, so a
     * mode 1 or mode 2 subclass must override every one it uses.
     */
    public boolean isAccepted(Object obj) { throw new UnsupportedOperationException("Realm set internals: mode 2"); }

    public boolean acceptAll(Collection<?> collection) { throw new UnsupportedOperationException("Realm set internals: mode 2"); }

    /**
     * VideoUploader implements this by marking the id pending and dropping any queued video with
     * that id.
     */
    public abstract void onUploadSuccess(String str, n0_2 realm);

    public boolean removeAllValid(Collection<?> collection) { throw new UnsupportedOperationException("Realm set internals: mode 2"); }

    public boolean isRemovable(Object obj) { throw new UnsupportedOperationException("Realm set internals: mode 2"); }

    public boolean containsChecked(Object obj) { throw new UnsupportedOperationException("Realm set internals: mode 2"); }

    public j1_2 createSnapshot() { throw new UnsupportedOperationException("Realm set internals: mode 2"); }

    /**
     * VideoUploader's version removes the id from uploadingById and queues a background task.
     */
    public abstract void cancelUpload(AttachmentMessageModel msg);

    public Object getValue(Object obj) { throw new UnsupportedOperationException("Realm set internals: mode 2"); }

    public Object putValue(Object obj, Object obj2) { throw new UnsupportedOperationException("Realm set internals: mode 2"); }

    public boolean keepAll(Collection<?> collection) { throw new UnsupportedOperationException("Realm set internals: mode 2"); }

    public boolean discard(Object obj) { throw new UnsupportedOperationException("Realm set internals: mode 2"); }

    public boolean discardAll(Collection<?> collection) { throw new UnsupportedOperationException("Realm set internals: mode 2"); }
}
