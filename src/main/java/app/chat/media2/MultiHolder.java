package app.chat.media2;

import android.animation.Animator;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.chat.android.MyApplication;
import com.chat.android.conversation.UriModel;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.FileMessageModel;
import com.chat.android.service.ContactService;
import com.google.android.gms.internal.measurement.v_2;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import media.PlaybackListener;
import media.TrackFormat;
import media.TrackFormatBuilder;

import assetpacks.PackException;
import assetpacks.PackSession;
import assetpacks.SessionRegistry;
import assetpacks.SessionTask;

import io.realm.RealmQuery;
import io.realm.m0_2;
import io.realm.s1_2;

import app.chat.conversation.MessageSender;
import app.attachment3.AttachmentHandler;
import app.attachment4.AttachmentUploader;
import app.attachment4.FileAttachmentHandler;
import app.attachment.UploadListener;
import app.imaging.OrientationReader;
import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.DeferredQueryTask;
import app.media.MediaStorage;
import app.chat.model.DisplayNameHolder;
import app.clock.DensityUtils;
import app.logging.Checks;
import app.realm.mapping.ChatDatabaseMigration;
import app.jobs2.ServiceOperationsJob;
import app.ddp.ClientHolder;
import app.ddp.DdpClient;
import app.call6.MediaHelper;
import app.model2.Message2;
import app.message.model.MessageModel;
import app.loadpath.DecoderEntry;
import attachment.model.Attachment;
import attachment.model.FileAttachment;
import appcore.AppInstance;
import app.callbacks.TaskStep;
import checks.Conditions;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import emoji.EmojiRegistry;
import emoji.RecentEmojiList;
import emoji.RecentEntry;
import emojidata.ImageLoader;
import events.DispatchTask;
import extract.TrackOutputs;
import extract.TrackSink;
import insets.InsetsListener;
import insets.InsetsState;
import insets.ViewInsets;
import installation.InstallationEntry;
import installation.RegistrationStatus;
import lifecycle.StopListener;
import listeners.StringListener;
import app.chat.conversation.ConversationHelper;
import queue.QueuedEvent;
import stats.Counters;
import tasks.TaskCallback;
import tracks.TrackIds;
import upload.UploadCallback;
import ui.net.PendingResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Shared holder of two values whose meaning depends on {@code kind}.
 */
public final class MultiHolder implements InsetsListener, OrientationReader, m0_2, s1_2, UploadListener, StopListener, SdpObserver, v_2, TaskCallback, SessionTask, ObjectConstructor {
    /**
     * The kind decides which types primary and secondary hold. Every method casts them to the
     * types its own kind stores, so calling a method meant for another kind throws
     * ClassCastException.
     */
    public int kind;
    public Object primary;
    public Object secondary;

    public MultiHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public MultiHolder(Uri uri, Uri uri2) {
        this(13, uri, uri2);
    }

    /**
     * Same fields as the first constructor, but with the argument order reversed.
     */
    public MultiHolder(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public MultiHolder(String str) {
        this(str, 0);
    }

    /**
     * The second argument is ignored. A tag longer than 23 characters is rejected; 23 passes and
     * 24 throws.
     */
    public MultiHolder(String str, int i) {
        this.kind = 20;
        if (str.length() <= 23) {
            this.primary = str;
            this.secondary = null;
            return;
        }
        throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", new Object[]{str, 23}));
    }

    /**
     * Kinds 15, 25 and 29 leave both fields null. Kind 16 breaks out to set only secondary, and 19
     * sets only primary. Any unlisted kind gets the ordered key list and bucket map used by
     * getBucket and findImplementations.
     */
    public MultiHolder(int i) {
        this.kind = i;
        switch (i) {
            case 11:
                this.primary = new HashMap();
                this.secondary = new MediaHelper(6);
                return;
            case 15:
                return;
            case 16:
                break;
            case 19:
                this.primary = new HashMap();
                return;
            case 25:
                return;
            case 29:
                return;
            default:
                this.primary = new ArrayList();
                this.secondary = new HashMap();
                return;
        }
        this.secondary = new HashMap();
    }

    public MultiHolder(WorkDatabase workDatabase) {
        this.kind = 0;
        this.primary = workDatabase;
        this.secondary = new RoomAdapter(this, workDatabase, 1);
    }

    public MultiHolder(Context context) {
        this.kind = 28;
        this.primary = new RecentEmojiList(0);
        this.secondary = context.getApplicationContext().getSharedPreferences("emoji-recent-manager", 0);
    }

    public MultiHolder(TextView textView) {
        this.kind = 1;
        // Forces a NullPointerException on a null view.
        textView.getClass();
        this.primary = textView;
    }

    /**
     * One sink slot per format; createCaptionTracks fills slot i from format i.
     */
    public MultiHolder(List list) {
        this.kind = 18;
        this.primary = list;
        this.secondary = new TrackSink[list.size()];
    }

    /**
     * primary starts null and is filled lazily by getInstallationFile.
     */
    public MultiHolder(AppInstance app) {
        this.kind = 26;
        this.secondary = app;
    }

    public MultiHolder(Handler handler, PlaybackListener listener) {
        this.kind = 17;
        this.primary = handler;
        this.secondary = listener;
    }

    public MultiHolder(Animation animation) {
        this.kind = 2;
        this.primary = animation;
        this.secondary = null;
    }

    public MultiHolder(Animator animator) {
        this.kind = 2;
        this.primary = null;
        this.secondary = animator;
    }

    public MultiHolder(ViewPager viewPager) {
        this.kind = 3;
        this.secondary = viewPager;
        // The same Rect is reused on every insets pass.
        this.primary = new Rect();
    }

    /**
     * Skipped when name is already a key of primary or when e_2.x() returns false. The listener is
     * stored under the fresh id before sending, so it is in place for any reply.
     */
    public final void subscribe(String name, StringListener listener) {
        String id = DdpClient.generateId();
        if (!((HashMap) this.primary).containsKey(name) && com.bumptech.glide.e_2.x()) {
            DdpClient client = ClientHolder.client;
            client.pendingCalls.put(id, listener);
            HashMap message = new HashMap<>();
            message.put("msg", "sub");
            message.put("name", name);
            message.put("id", id);
            client.sendMessage(message);
        }
    }

    /**
     * The listener is registered before the message is sent. remove drops the subscription name
     * mapped to this id from primary.
     */
    public final void unsubscribe(String id, TaskStep listener) {
        if (listener != null) {
            String[] versions = DdpClient.SUPPORTED_VERSIONS;
            ClientHolder.client.pendingCalls.put(id, listener);
        }
        HashMap message = new HashMap<>();
        message.put("msg", "unsub");
        message.put("id", id);
        remove(id);
        String[] versions = DdpClient.SUPPORTED_VERSIONS;
        ClientHolder.client.sendMessage(message);
    }

    /**
     * The first request for a key records it in the ordered list, and its bucket is created on
     * demand. findImplementations later walks keys in this first-seen order.
     */
    public final synchronized List getBucket(String key) {
        if (!((List) this.primary).contains(key)) {
            ((List) this.primary).add(key);
        }
        List bucket = (List) ((Map) this.secondary).get(key);
        if (bucket == null) {
            bucket = new ArrayList<>();
            ((Map) this.secondary).put(key, bucket);
        }
        return bucket;
    }

    /**
     * Returns TRUE for session id 0 or an unknown session. Returns FALSE when the session status
     * is 6 or matches the stored status. Only the first pack's status is compared. A missing or
     * empty pack list throws PackException.
     */
    @Override
    public final Object checkSessionStatus() {
        SessionRegistry registry = (SessionRegistry) this.primary;
        Bundle bundle = (Bundle) this.secondary;
        registry.getClass();
        int sessionId = bundle.getInt("session_id");
        if (sessionId == 0) {
            return Boolean.TRUE;
        } else if (!registry.sessions.containsKey(Integer.valueOf(sessionId))) {
            return Boolean.TRUE;
        } else {
            PackSession session = (PackSession) registry.sessions.get(Integer.valueOf(sessionId));
            if (session.state.status == 6) {
                return Boolean.FALSE;
            }
            List packNames = bundle.getStringArrayList("pack_names");
            if (packNames != null) {
                if (!packNames.isEmpty()) {
                    int status = bundle.getInt(DensityUtils.buildKey("status", (String) packNames.get(0)));
                    if (Conditions.matchesStatus(session.state.status, status)) {
                        return Boolean.FALSE;
                    }
                    return Boolean.TRUE;
                }
            }
            throw new PackException("Session without pack received.");
        }
    }

    /**
     * The error code is recorded first, then the sender is told the message changed.
     */
    @Override
    public final void com_chat_android_conversation_fileUpload_UploadListener_onError(Exception exception) {
        int errorCode = MediaStorage.errorCodeFor(exception);
        new AttachmentDataManager().runAttachmentTaskAsync((FileMessageModel) this.primary, errorCode);
        UploadCallback uploadCallback = (UploadCallback) ((FileAttachmentHandler) this.secondary).callback;
        FileMessageModel fileMessageModel = (FileMessageModel) this.primary;
        ((MessageSender) uploadCallback.client).onMessageUpdate(fileMessageModel, false, "");
    }

    /**
     * Copies the upload result onto the message. The uri is read only after every field and
     * setUris have been applied, and the extension gains a leading dot, so "pdf" becomes ".pdf".
     */
    @Override
    public final void com_chat_android_conversation_fileUpload_UploadListener_onSuccess(MessageSender messageSend) {
        ((FileMessageModel) this.primary).fileName = (String) messageSend.third;
        ((FileMessageModel) this.primary).label = (String) messageSend.second;
        ((FileMessageModel) this.primary).checksum = (String) messageSend.fourth;
        ((FileMessageModel) this.primary).text = (String) messageSend.fifth;
        ((FileMessageModel) this.primary).setUris((UriModel) messageSend.seventh, (String) messageSend.fifth, "." + ((String) messageSend.second));
        ((FileMessageModel) this.primary).sourcePath = (String) messageSend.first;
        ((FileMessageModel) this.primary).mimeType = (String) messageSend.sixth;
        AttachmentDataManager attachmentDataManager = new AttachmentDataManager();
        AttachmentMessageModel attachmentMessage = (FileMessageModel) this.primary;
        Uri uri = attachmentMessage.getUri();
        attachmentDataManager.saveLocalUri(attachmentMessage, new UriModel(attachmentMessage.fileType, uri));
        UploadCallback uploadCallback = (UploadCallback) ((FileAttachmentHandler) this.secondary).callback;
        ((MessageSender) uploadCallback.client).onMessageUpdate((FileMessageModel) this.primary, false, "");
    }

    /**
     * Creates one output track of type 3 per format, each with a new id. Only the CEA-608 and
     * CEA-708 MIME types pass the check. A format without an id falls back to the id given by
     * trackIds.
     */
    public final void createCaptionTracks(TrackOutputs outputs, TrackIds trackIds) {
        for (int i = 0; i < ((TrackSink[]) this.secondary).length; i++) {
            trackIds.generateNewId();
            trackIds.verifyReady();
            TrackSink sink = outputs.track(trackIds.trackId, 3);
            TrackFormat format = (TrackFormat) ((List) this.primary).get(i);
            String str = format.mimeType;
            boolean z = "application/cea-608".equals(str) || "application/cea-708".equals(str);
            Checks.check("Invalid closed caption MIME type provided: " + str, z);
            String str2 = format.id;
            if (str2 == null) {
                str2 = trackIds.getFormatId();
            }
            TrackFormatBuilder builder = new TrackFormatBuilder();
            builder.id = str2;
            builder.mimeType = str;
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            sink.setFormat(new TrackFormat(builder));
            ((TrackSink[]) this.secondary)[i] = sink;
        }
    }

    public final void dispatchEvent(Counters counters) {
        // takes the counters' monitor before handing them to another thread
        synchronized (counters) {
        }
        Object handler = this.primary;
        // Nothing is posted when no handler is set.
        if (((Handler) handler) != null) {
            ((Handler) handler).post(new DispatchTask(this, counters, 0));
        }
    }

    /**
     * primary is the head and secondary the tail. Both are null or both are set, and anything else
     * throws. notifyAll wakes a thread waiting in take.
     */
    public final synchronized void addToQueue(QueuedEvent post) {
        if (((QueuedEvent) this.secondary) != null) {
            ((QueuedEvent) this.secondary).next = post;
            this.secondary = post;
        } else if (((QueuedEvent) this.primary) != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            this.secondary = this.primary = post;
        }
        notifyAll();
    }

    @Override
    public final void h(io.realm.p_2 realmObject) {
        String memberServerId = realmObject.n("memberServerId");
        RealmQuery query = ((io.realm.m_2) this.primary).e0("User");
        query.k("member.memberServerId", memberServerId);
        io.realm.p_2 user = (io.realm.p_2) query.n();
        if (user != null) {
            realmObject.v("name", ChatDatabaseMigration.resolveDisplayName(user));
        }
    }

    /**
     * Checked again inside the lock so only one thread builds the file. The name is
     * "PersistedInstallation." plus the persistence key plus ".json".
     */
    public final File getInstallationFile() {
        if (((File) this.primary) == null) {
            synchronized (this) {
                if (((File) this.primary) == null) {
                    AppInstance app = (AppInstance) this.secondary;
                    app.checkNotDeleted();
                    File filesDir = app.context.getFilesDir();
                    String fileName = "PersistedInstallation." + ((AppInstance) this.secondary).getPersistenceKey() + ".json";
                    this.primary = new File(filesDir, fileName);
                }
            }
        }
        return (File) this.primary;
    }

    /**
     * Returns null when no row exists or the column is NULL. The cursor and query are released
     * even if reading fails.
     */
    public final Long getLongPreference(String str) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        acquire.bindString(1, str);
        ((RoomDatabase) this.primary).assertNotMainThread();
        Cursor query = androidx.room.util.DBUtil.query((RoomDatabase) this.primary, acquire, false);
        try {
            return query.moveToFirst() && !query.isNull(0) ? Long.valueOf(query.getLong(0)) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final void stopContactService() {
        com.bumptech.glide.c_2.s();
        if (ServiceOperationsJob.isServiceRunning(ContactService.class)) {
            ServiceOperationsJob serviceJob = MyApplication.getInstance().networkMonitor.getServiceJob();
            Context context = MyApplication.getAppContext();
            serviceJob.getClass();
            ServiceOperationsJob.runServiceOperation(context, "h", ContactService.class, "stopService");
        }
        ((StopListener) this.primary).stopContactService();
    }

    @Override
    public final void flush() {
        ((StopListener) this.primary).flush();
    }

    /**
     * endTransaction without setTransactionSuccessful rolls back, so a failed insert leaves no
     * row.
     */
    public final void insertPreference(Preference2 preference) {
        ((RoomDatabase) this.primary).assertNotMainThread();
        ((RoomDatabase) this.primary).beginTransaction();
        try {
            ((EntityInsertionAdapter) this.secondary).insert(preference);
            ((RoomDatabase) this.primary).setTransactionSuccessful();
        } finally {
            ((RoomDatabase) this.primary).endTransaction();
        }
    }

    /**
     * Returns null on an empty queue. The tail is cleared with the last element to keep the head
     * and tail rule.
     */
    public final synchronized QueuedEvent poll() {
        QueuedEvent head = (QueuedEvent) this.primary;
        if (head != null) {
            this.primary = head.next;
            if (((QueuedEvent) this.primary) == null) {
                this.secondary = null;
            }
        }
        return head;
    }

    /**
     * Waits at most once, up to one second, and does not loop. It can still return null after a
     * timeout or a wakeup.
     */
    public final synchronized QueuedEvent take() throws InterruptedException {
        if (((QueuedEvent) this.primary) == null) {
            wait(1000);
        }
        return poll();
    }

    /**
     * Matches by value, not key, and removes only the first match. A null or unknown id changes
     * nothing.
     */
    public final void remove(String str) {
        String key = null;
        if (str != null) {
            Iterator it = ((HashMap) this.primary).entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((String) entry.getValue()).equals(str)) {
                    key = (String) entry.getKey();
                    break;
                }
            }
        }
        if (key != null) {
            ((HashMap) this.primary).remove(key);
        }
    }

    @Override
    public final void k(io.realm.n0_2 realm) {
        // Kind 6 creates and sends a new attachment message when none has this server id;
        // otherwise it reports the existing one. Every other kind only sets a display name.
        switch (this.kind) {
            case 6: {
                MessageModel message = (FileMessageModel) this.primary;
                String str = message.talkerId;
                // Group messages are addressed by group id, others by talker id.
                if (message.hasGroup()) {
                    str = ((FileMessageModel) this.primary).groupServerId;
                }
                Message2 findMessageByServerId = ChatQueries.findMessageByServerIdOrNull(((FileMessageModel) this.primary).messageServerId, realm);
                if (findMessageByServerId == null) {
                    FileMessageModel model = (FileMessageModel) this.primary;
                    FileAttachment fileAttachment = (FileAttachment) realm.h0(FileAttachment.class);
                    fileAttachment.setFileName(model.fileName);
                    fileAttachment.setLabel(model.label);
                    fileAttachment.setChecksum(model.checksum);
                    fileAttachment.setText(model.text);
                    Attachment attachment = (Attachment) realm.h0(Attachment.class);
                    attachment.setMimeType(model.mimeType);
                    attachment.setState(5);
                    attachment.setKind(fileAttachment.getKind());
                    attachment.setFile(fileAttachment);
                    attachment.setFileSize(model.fileSize);
                    AttachmentDataManager.updateAttachmentType(attachment, 5, realm);
                    Message2 created = new CallTaskManager(7).createMessage((FileMessageModel) this.primary, attachment, (String) ((AttachmentHandler) this.secondary).targetId, true, realm);
                    AttachmentHandler handler = (AttachmentHandler) this.secondary;
                    FileMessageModel fileMessageModel = (FileMessageModel) this.primary;
                    handler.getClass();
                    AttachmentUploader.sendMessage(created, str, fileMessageModel, realm, null);
                    ConversationHelper messageCallback = ((AttachmentHandler) this.secondary).callback;
                } else {
                    ConversationHelper messageCallback2 = ((AttachmentHandler) this.secondary).callback;
                    boolean isValidContent = Message2.isValidContent(findMessageByServerId, str);
                    AttachmentUploader.handleSendResult((FileMessageModel) this.primary, isValidContent, null);
                }
                return;
            }
            default:
                ((DisplayNameHolder) ((io.realm.n0_2) this.primary).h0(DisplayNameHolder.class)).setDisplayName(((DeferredQueryTask) this.secondary).name);
                return;
        }
    }

    /**
     * The stream is reset whether or not parsing succeeds, so the next reader starts from its mark
     * again.
     */
    @Override
    public final int readOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        try {
            return imageHeaderParser.getOrientation((InputStream) this.primary, (ArrayPool) this.secondary);
        } finally {
            ((InputStream) this.primary).reset();
        }
    }

    /**
     * Accepts only a parameterized EnumSet whose argument is a concrete class. Raw, wildcard or
     * type-variable arguments throw JsonIOException.
     */
    @Override
    public final Object construct() {
        if (this.primary instanceof ParameterizedType) {
            Type type = ((ParameterizedType) this.primary).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return EnumSet.noneOf((Class) type);
            }
            throw new JsonIOException("Invalid EnumSet type: " + this.primary.toString());
        }
        throw new JsonIOException("Invalid EnumSet type: " + this.primary.toString());
    }

    @Override
    public final Scope n(com.google.android.gms.internal.measurement.n_2 value) {
        Scope scope = ((Scope) this.primary).copy();
        String name = (String) this.secondary;
        scope.assign(name, value);
        ((Map) scope.flags).put(name, Boolean.TRUE);
        return scope;
    }

    @Override
    public final void onCreateFailure(String error) {
        ((PendingResult) this.primary).setError(new Exception(error));
    }

    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
        ((PendingResult) this.primary).setResult(sessionDescription);
    }

    /**
     * Set callbacks are never expected on this observer.
     */
    @Override
    public final void onSetFailure(String str) {
        throw new AssertionError();
    }

    @Override
    public final void onSetSuccess() {
        throw new AssertionError();
    }

    /**
     * Loaded from preferences only while the list is empty. Entries are "emoji;time" joined by
     * "~", such as "a;12~b;30". Entries without exactly two parts, unknown emojis, and length
     * mismatches are skipped. A non-numeric time throws. If nothing valid loads, the list stays
     * empty and loading is tried again on the next call.
     */
    public final ArrayList getRecentEmojis() {
        if (((RecentEmojiList) this.primary).entries.size() == 0) {
            String recentEmojis = ((SharedPreferences) this.secondary).getString("recent-emojis", "");
            if (recentEmojis.length() > 0) {
                StringTokenizer stringTokenizer = new StringTokenizer(recentEmojis, "~");
                this.primary = new RecentEmojiList(stringTokenizer.countTokens());
                while (stringTokenizer.hasMoreTokens()) {
                    String[] split = stringTokenizer.nextToken().split(";");
                    if (split.length == 2) {
                        EmojiRegistry registry = EmojiRegistry.getInstance();
                        String unicode = split[0];
                        registry.ensureLoaded();
                        ImageLoader emoji = (ImageLoader) registry.emojis.get(unicode.toString());
                        if (emoji != null && emoji.text.length() == split[0].length()) {
                            long lastUsed = Long.parseLong(split[1]);
                            ((RecentEmojiList) this.primary).add(emoji, lastUsed);
                        }
                    }
                }
            } else {
                this.primary = new RecentEmojiList(0);
            }
        }
        ArrayList entries = ((RecentEmojiList) this.primary).entries;
        // Sorted in place on every call, then only the emojis are returned.
        Collections.sort(entries, RecentEmojiList.ORDER);
        ArrayList arrayList = new ArrayList(entries.size());
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            arrayList.add(((RecentEntry) it.next()).emoji);
        }
        return arrayList;
    }

    /**
     * Returns each resource class once, in key registration order. The data class must accept cls,
     * and the resource class must be assignable to cls2.
     */
    public final synchronized ArrayList findImplementations(Class cls, Class cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        for (String str : (List<String>) this.primary) {
            List<DecoderEntry> list = (List) ((Map) this.secondary).get(str);
            if (list != null) {
                for (DecoderEntry decoderEntry : list) {
                    if (decoderEntry.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(decoderEntry.resourceClass) && !arrayList.contains(decoderEntry.resourceClass)) {
                        arrayList.add(decoderEntry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * The snapshot is built once, so later changes to primary are not reflected.
     */
    public final synchronized Map getUnmodifiableMap() {
        if (((Map) this.secondary) == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap((Map) this.primary));
        }
        return (Map) this.secondary;
    }

    @Override
    public final InsetsState onApplyWindowInsets(View view, InsetsState insets) {
        // Consumed insets are returned without being passed to the children.
        insets = ViewInsets.applyInsets(view, insets);
        if (insets.impl.isConsumed()) {
            return insets;
        }
        Rect rect = (Rect) this.primary;
        rect.left = insets.getLeft();
        rect.top = insets.getTop();
        rect.right = insets.getRight();
        rect.bottom = insets.getBottom();
        int childCount = ((ViewPager) this.secondary).getChildCount();
        int i = 0;
        // Each side becomes the minimum of the parent and every child's result. A parent top of 24
        // with children reporting 24 and 0 gives 0.
        while (i < childCount) {
            InsetsState childInsets = ViewInsets.dispatchInsets(((ViewPager) this.secondary).getChildAt(i), insets);
            rect.left = Math.min(childInsets.getLeft(), rect.left);
            rect.top = Math.min(childInsets.getTop(), rect.top);
            rect.right = Math.min(childInsets.getRight(), rect.right);
            rect.bottom = Math.min(childInsets.getBottom(), rect.bottom);
            i++;
        }
        return insets.replace(rect.left, rect.top, rect.right, rect.bottom);
    }

    /**
     * A missing or unreadable file, or bad JSON, yields defaults: status ordinal 0, zero times and
     * null strings. Status is stored as an ordinal, so reordering RegistrationStatus changes
     * stored meanings, and an out-of-range ordinal throws.
     */
    public final InstallationEntry readInstallation() {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384];
        JSONObject json;
        try {
            try (FileInputStream fileInputStream = new FileInputStream(getInstallationFile())) {
                while (true) {
                    int read = fileInputStream.read(buffer, 0, 16384);
                    if (read < 0) {
                        json = new JSONObject(output.toString());
                        break;
                    }
                    output.write(buffer, 0, read);
                }
            }
        } catch (IOException | JSONException e) {
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        int status = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        int defaultValue = InstallationEntry.DEFAULT_VALUE;
        MessageSender messageSend = new MessageSender(7);
        messageSend.sixth = Long.valueOf(0);
        messageSend.setStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        messageSend.fifth = Long.valueOf(0);
        messageSend.first = fid;
        messageSend.setStatus(RegistrationStatus.values()[status]);
        messageSend.third = authToken;
        messageSend.fourth = refreshToken;
        messageSend.sixth = Long.valueOf(tokenCreationEpochInSecs);
        messageSend.fifth = Long.valueOf(expiresInSecs);
        messageSend.seventh = fisError;
        return messageSend.build();
    }

    /**
     * Writes to a temporary file and renames it, so the real file is never partly written. JSON
     * and IO failures are ignored and leave the previous file in place.
     */
    public final void saveInstallation(InstallationEntry installation) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", installation.fid);
            json.put("Status", installation.status.ordinal());
            json.put("AuthToken", installation.authToken);
            json.put("RefreshToken", installation.refreshToken);
            json.put("TokenCreationEpochInSecs", installation.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", installation.expiresInSecs);
            json.put("FisError", installation.fisError);
            AppInstance app = (AppInstance) this.secondary;
            app.checkNotDeleted();
            File createTempFile = File.createTempFile("PersistedInstallation", "tmp", app.context.getFilesDir());
            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
            fileOutputStream.write(json.toString().getBytes("UTF-8"));
            fileOutputStream.close();
            if (!createTempFile.renameTo(getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
        }
    }
}
