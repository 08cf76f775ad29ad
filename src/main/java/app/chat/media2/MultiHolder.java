/*
 * MultiHolder keeps an int kind and two untyped slots, primary and secondary, whose contents are
 * fixed by whichever constructor built the instance, and each method casts the slots to the types
 * its own role needs. Calling a method on an instance built for another role fails with a
 * ClassCastException or NullPointerException. The roles are a DDP subscription map sent through
 * ClientHolder.client, a PendingPost FIFO with head in primary and tail in secondary, and Room
 * preference reads and writes. There are also file-upload callbacks on a FileMessageModel,
 * window-inset merging over ViewPager children, and an installation JSON file whose File is cached
 * lazily in primary.
 */
package app.chat.media2;

import android.animation.Animator;
import app.call6.SubscriptionManager;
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
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;



import io.realm.RealmQuery;
import io.realm.m0_2;
import io.realm.s1_2;

import app.chat.conversation.MessageSender;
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
import com.google.firebase.FirebaseApp;
import app.callbacks.TaskStep;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import com.google.firebase.installations.local.PersistedInstallation.RegistrationStatus;
import com.google.firebase.installations.local.PersistedInstallationEntry;
import lifecycle.StopListener;
import app.callbacks.StringListener;
import eventbus.PendingPost;
import com.vanniktech.emoji.RecentEmojiManager;
import ui.net.SettableFuture;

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
public final class MultiHolder implements OnApplyWindowInsetsListener, OrientationReader, m0_2, s1_2, UploadListener, StopListener, SdpObserver, ObjectConstructor, SubscriptionManager {
    /**
     * Role selector set by every constructor; only k() reads it, taking the file-message path for
     * 6 and the display-name path for any other value.
     */
    public int kind;
    /**
     * First slot, typed by role: a subscription map, Rect, RoomDatabase, queue head,
     * FileMessageModel, cached File, InputStream or SettableFuture, among others.
     */
    public Object primary;
    /**
     * Second slot, typed by role: a bucket map, ViewPager, insertion adapter, queue tail,
     * FileAttachmentHandler, FirebaseApp or cached unmodifiable map, among others.
     */
    public Object secondary;

    /**
     * Stores the three values exactly as given, with no checks.
     */
    public MultiHolder(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Two-URI holder of kind 13: uri goes to primary and uri2 to secondary.
     */
    public MultiHolder(Uri uri, Uri uri2) {
        this(13, uri, uri2);
    }

    /**
     * Same fields as the first constructor but with the arguments in reverse order, kind last and
     * secondary first, so swapped object arguments are not caught by the compiler.
     */
    public MultiHolder(Object secondary, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Delegates with 0; the int argument plays no part in the result.
     */
    public MultiHolder(String str) {
        this(str, 0);
    }

    /**
     * Kind 20 tag holder that accepts tags of up to 23 characters: a 23-character tag is stored, a
     * 24-character one throws IllegalArgumentException, and a null tag throws NullPointerException
     * at length().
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
     * Kind-specific defaults. 11 gets the name-to-id map used by subscribe and remove, 16 only a
     * secondary map, and 19 only a primary map, which getUnmodifiableMap later copies. 15, 25 and
     * 29 leave both slots null, which is the empty state addToQueue expects. Every other kind gets
     * an ordered key list plus a bucket map, as getBucket and findImplementations use.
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
                // Breaking out of the switch, rather than returning, is what sends case 16 to the
                // assignment after it.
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
        // Reached only by case 16, because every other case returns inside the switch.
        this.secondary = new HashMap();
    }

    public MultiHolder(WorkDatabase workDatabase) {
        this.kind = 0;
        this.primary = workDatabase;
        throw new UnsupportedOperationException("work-runtime internals: kind 0");
    }

    /**
     * Kind 28: primary is the emoji library's recent-emoji manager, and secondary is the
     * shared-preferences file of the same name, opened in private mode (0).
     */
    public MultiHolder(Context context) {
        this.kind = 28;
        this.primary = new RecentEmojiManager(context);
        this.secondary = context.getApplicationContext().getSharedPreferences("emoji-recent-manager", 0);
    }

    /**
     * Kind 1; textView.getClass() throws NullPointerException on a null view before anything is
     * stored.
     */
    public MultiHolder(TextView textView) {
        this.kind = 1;
        textView.getClass();
        this.primary = textView;
    }

    /**
     * Kind 18, ExoPlayer's caption tracks (no app code builds it): one slot per format.
     */
    public MultiHolder(List list) {
        this.kind = 18;
        this.primary = list;
        // The array is as long as the list, so slot i pairs with list element i.
        this.secondary = new Object[list.size()];
    }

    /**
     * Kind 26; primary stays null so that getInstallationFile builds the File on first use.
     */
    public MultiHolder(FirebaseApp app) {
        this.kind = 26;
        this.secondary = app;
    }

    /**
     * Kind 17: the handler goes to primary and the listener to secondary.
     */
    public MultiHolder(Handler handler, Object listener) {
        this.kind = 17;
        this.primary = handler;
        this.secondary = listener;
    }

    /**
     * Kind 2 holds exactly one animation object, an Animation in primary here and an Animator in
     * secondary in the next constructor, with the other slot null.
     */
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

    /**
     * Kind 3; the Rect in primary is scratch space that onApplyWindowInsets reuses on every call.
     */
    public MultiHolder(ViewPager viewPager) {
        this.kind = 3;
        this.secondary = viewPager;
        this.primary = new Rect();
    }

    /**
     * Skipped when name is already a key of primary or when ConnectionAndImageHelpers.hasServerSession() returns false. The listener is
     * stored under the fresh id before sending, so it is in place for any reply.
     */
    /** The socket's subscriptions (kind 11): a publication subscribed without a listener. */
    @Override
    public final void subscribe(String name) {
        subscribe(name, null);
    }

    public final void subscribe(String name, StringListener listener) {
        // The id is generated before the guard, so it is simply dropped when the subscription is
        // skipped.
        String id = DdpClient.generateId();
        if (!((HashMap) this.primary).containsKey(name) && com.bumptech.glide.ConnectionAndImageHelpers.hasServerSession()) {
            DdpClient client = ClientHolder.client;
            client.pendingCalls.put(id, listener);
            ((HashMap) this.primary).put(name, id);
            // Builds the DDP "sub" message as a map; primary now maps name to id, so remove(id)
            // can later find the name by its value.
            HashMap message = new HashMap<>();
            message.put("msg", "sub");
            message.put("name", name);
            message.put("id", id);
            client.sendMessage(message);
        }
    }

    /**
     * Registers the listener under the subscription id so the server's reply reaches it; a null
     * listener leaves pendingCalls untouched.
     */
    public final void unsubscribe(String id, TaskStep listener) {
        if (listener != null) {
            String[] versions = DdpClient.SUPPORTED_VERSIONS;
            ClientHolder.client.pendingCalls.put(id, listener);
        }
        HashMap message = new HashMap<>();
        message.put("msg", "unsub");
        message.put("id", id);
        // The local entry is dropped before the unsub is sent, so subscribe(name) passes its
        // containsKey check again at once, even before the server answers.
        remove(id);
        String[] versions = DdpClient.SUPPORTED_VERSIONS;
        ClientHolder.client.sendMessage(message);
    }

    /**
     * Appends key to the ordering list only once, so the list keeps first-request order, and
     * creates an empty bucket on first request. The returned list is the live bucket stored in the
     * map: for example, getBucket("a") called twice returns the same list and leaves primary as
     * ["a"]. The method shares its lock with findImplementations.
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

    /** A Play asset delivery session check that no app code builds (the library is not used). */
    public final Object checkSessionStatus() {
        throw new UnsupportedOperationException("Play asset delivery internals");
    }

    /**
     * Upload failure for a FileMessageModel in primary: maps the exception to an error code, hands
     * the model and code to AttachmentDataManager asynchronously, then tells the handler's owner
     * MessageSender with false and "".
     */
    @Override
    public final void onError(Exception exception) {
        int errorCode = MediaStorage.errorCodeFor(exception);
        new AttachmentDataManager().runAttachmentTaskAsync((FileMessageModel) this.primary, errorCode);
        FileMessageModel fileMessageModel = (FileMessageModel) this.primary;
        ((MessageSender) ((FileAttachmentHandler) this.secondary).owner).onMessageUpdate(fileMessageModel, false, "");
    }

    /**
     * Upload success: copies the result fields onto the model. second is both the label and the
     * "."-prefixed suffix given to setUris, fifth is both the text and the setUris path, and
     * seventh is the UriModel. The attachment task is enqueued only after every field is set,
     * using the local URI and getBestUri(), and the owner is notified last.
     */
    @Override
    public final void onSuccess(MessageSender messageSend) {
        ((FileMessageModel) this.primary).fileName = (String) messageSend.third;
        ((FileMessageModel) this.primary).label = (String) messageSend.second;
        ((FileMessageModel) this.primary).checksum = (String) messageSend.fourth;
        ((FileMessageModel) this.primary).text = (String) messageSend.fifth;
        ((FileMessageModel) this.primary).setUris((UriModel) messageSend.seventh, (String) messageSend.fifth, "." + ((String) messageSend.second));
        ((FileMessageModel) this.primary).sourcePath = (String) messageSend.first;
        ((FileMessageModel) this.primary).mimeType = (String) messageSend.sixth;
        AttachmentDataManager attachmentDataManager = new AttachmentDataManager();
        AttachmentMessageModel attachmentMessage = (FileMessageModel) this.primary;
        Uri uri = attachmentMessage.getBestUri();
        attachmentDataManager.enqueueAttachmentTask(attachmentMessage, new UriModel(attachmentMessage.localUri, uri));
        ((MessageSender) ((FileAttachmentHandler) this.secondary).owner).onMessageUpdate((FileMessageModel) this.primary, false, "");
    }

    /** ExoPlayer's caption track setup (kinds 17 and 18): no app code builds these kinds. */
    public final void createCaptionTracks(Object outputs, Object trackIds) {
        throw new UnsupportedOperationException("ExoPlayer internals: kind 18");
    }

    public final void dispatchEvent(Object counters) {
        throw new UnsupportedOperationException("ExoPlayer internals: kind 17");
    }

    /**
     * Appends to a FIFO whose head is primary and whose tail is secondary. A non-null tail is
     * linked to post and advanced. A null tail with a non-null head breaks the rule that head and
     * tail are null together, so it throws. Otherwise post becomes both head and tail: adding A to
     * an empty queue gives head=tail=A, and adding B then sets A.next=B and tail=B.
     */
    public final synchronized void addToQueue(PendingPost post) {
        if (((PendingPost) this.secondary) != null) {
            ((PendingPost) this.secondary).next = post;
            this.secondary = post;
        } else if (((PendingPost) this.primary) != null) {
            throw new IllegalStateException("Head present, but no tail");
        } else {
            this.secondary = this.primary = post;
        }
        // Wakes any thread parked in take() before its one-second wait runs out.
        notifyAll();
    }

    @Override
    public final void h(io.realm.DynamicRealmObject realmObject) {
        // Uses the object's memberServerId to query the DynamicRealm in primary for a User with
        // the same member.memberServerId. When a user comes back, its resolved display name is
        // written into the object's name; otherwise the name is left as it was.
        String memberServerId = realmObject.n("memberServerId");
        RealmQuery query = ((io.realm.DynamicRealm) this.primary).e0("User");
        query.k("member.memberServerId", memberServerId);
        io.realm.DynamicRealmObject user = (io.realm.DynamicRealmObject) query.n();
        if (user != null) {
            realmObject.v("name", ChatDatabaseMigration.resolveDisplayName(user));
        }
    }

    /**
     * Double-checked lazy creation: the unlocked null check skips the lock once the File exists,
     * and the second check inside synchronized(this) ensures that concurrent first callers build
     * it only once. The name is "PersistedInstallation." plus the app's persistence key plus
     * ".json", placed in the app's files directory.
     */
    public final File getInstallationFile() {
        if (((File) this.primary) == null) {
            synchronized (this) {
                if (((File) this.primary) == null) {
                    FirebaseApp app = (FirebaseApp) this.secondary;
                    File filesDir = app.getApplicationContext().getFilesDir();
                    String fileName = "PersistedInstallation." + ((FirebaseApp) this.secondary).getPersistenceKey() + ".json";
                    this.primary = new File(filesDir, fileName);
                }
            }
        }
        return (File) this.primary;
    }

    public final Long getLongPreference(String str) {
        // A single-argument Room query that binds str as the key.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        acquire.bindString(1, str);
        ((RoomDatabase) this.primary).assertNotMainThread();
        Cursor query = androidx.room.util.DBUtil.query((RoomDatabase) this.primary, acquire, false);
        try {
            // Returns null both when no row matches and when long_value is SQL NULL; the finally
            // block closes the cursor and releases the pooled query even if reading throws.
            return query.moveToFirst() && !query.isNull(0) ? Long.valueOf(query.getLong(0)) : null;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final void stopContactService() {
        com.bumptech.glide.ChatHelpers.tracePoint();
        if (ServiceOperationsJob.isServiceRunning(ContactService.class)) {
            ServiceOperationsJob serviceJob = MyApplication.getInstance().networkMonitor.getPersistentJobRequest();
            Context context = MyApplication.getAppContext();
            // Throws NullPointerException if no job request is available, before the service call
            // is made.
            serviceJob.getClass();
            ServiceOperationsJob.startServiceWithAction(context, "h", ContactService.class, "stopService");
        }
        ((StopListener) this.primary).stopContactService();
    }

    @Override
    public final void flush() {
        ((StopListener) this.primary).flush();
    }

    /**
     * Must run off the main thread. setTransactionSuccessful is reached only after insert returns,
     * so a throwing insert leaves the transaction unmarked and endTransaction rolls it back.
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
     * Removes and returns the head, or returns null on an empty queue. Clearing the tail when the
     * queue empties keeps head and tail null together, which addToQueue relies on.
     */
    public final synchronized PendingPost poll() {
        PendingPost head = (PendingPost) this.primary;
        if (head != null) {
            this.primary = head.next;
            if (((PendingPost) this.primary) == null) {
                this.secondary = null;
            }
        }
        return head;
    }

    /**
     * Waits at most one second, and only once, when the queue is empty, then polls. The result can
     * still be null after a timeout or a spurious wakeup; wait releases the monitor so that
     * addToQueue can run meanwhile.
     */
    public final synchronized PendingPost take() throws InterruptedException {
        if (((PendingPost) this.primary) == null) {
            wait(1000);
        }
        return poll();
    }

    /**
     * Reverse lookup in the name-to-id map: removes the first entry whose value equals str, for
     * example remove("x1") on {"rooms"="x1"} leaves the map empty. A null str or an id with no
     * match changes nothing.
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
        // Kind 6 records or confirms an uploaded file message in the given realm; every other kind
        // writes a display name.
        switch (this.kind) {
            case 6: {
                MessageModel message = (FileMessageModel) this.primary;
                // The send target is the talker, or the group's server id when the message belongs
                // to a group.
                String str = message.talkerId;
                if (message.hasGroup()) {
                    str = ((FileMessageModel) this.primary).groupServerId;
                }
                // An existing message with this server id is only checked and reported through
                // handleSendResult; only when none exists is a new attachment and message built.
                Message2 findMessageByServerId = ChatQueries.findMessageByServerIdOrNull(((FileMessageModel) this.primary).messageServerId, realm);
                if (findMessageByServerId == null) {
                    FileMessageModel model = (FileMessageModel) this.primary;
                    // Copies the model's file name, extension label, checksum and path into a new
                    // FileAttachment, then builds the Attachment that wraps it.
                    FileAttachment fileAttachment = (FileAttachment) realm.h0(FileAttachment.class);
                    fileAttachment.setFileName(model.fileName);
                    fileAttachment.setFileExtension(model.label);
                    fileAttachment.setDocumentId(model.checksum);
                    fileAttachment.setFilePath(model.text);
                    Attachment attachment = (Attachment) realm.h0(Attachment.class);
                    attachment.setMimeType(model.mimeType);
                    attachment.setRequestAttachmentUrl(model.requestAttachmentId);
                    attachment.setTransferState(5);
                    attachment.setAttachmentType(5);
                    attachment.setFile(fileAttachment);
                    // Long.parseLong throws NumberFormatException when fileSize is null or not
                    // numeric, and this happens before the message is created.
                    attachment.setSize(Long.parseLong(model.fileSize));
                    AttachmentDataManager.updateAttachmentType(attachment, 5, realm);
                    // Creates the Message2 with the handler's label, then sends it to the target
                    // id chosen above.
                    Message2 created = new CallTaskManager(7).createMessage((FileMessageModel) this.primary, attachment, (String) ((FileAttachmentHandler) this.secondary).label, true, realm);
                    FileAttachmentHandler handler = (FileAttachmentHandler) this.secondary;
                    FileMessageModel fileMessageModel = (FileMessageModel) this.primary;
                    handler.getClass();
                    AttachmentUploader.sendMessage(created, str, fileMessageModel, realm, null);
                    app.message.MessageCallback messageCallback = ((FileAttachmentHandler) this.secondary).owner;
                } else {
                    app.message.MessageCallback messageCallback2 = ((FileAttachmentHandler) this.secondary).owner;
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
     * Parses the orientation from the InputStream in primary using the ArrayPool in secondary.
     * reset in the finally block returns the stream to its mark even when parsing throws, so later
     * readers start again from the same bytes.
     */
    public final int readOrientation(ImageHeaderParser imageHeaderParser) throws IOException {
        try {
            return imageHeaderParser.getOrientation((InputStream) this.primary, (ArrayPool) this.secondary);
        } finally {
            ((InputStream) this.primary).reset();
        }
    }

    @Override
    public final Object construct() {
        // Gson constructor for EnumSet, with primary as the declared type. EnumSet<Color> yields
        // EnumSet.noneOf(Color.class), an empty set. A raw EnumSet, or a first type argument that
        // is not a Class, such as a wildcard, throws JsonIOException.
        if (this.primary instanceof ParameterizedType) {
            Type type = ((ParameterizedType) this.primary).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return EnumSet.noneOf((Class) type);
            }
            throw new JsonIOException("Invalid EnumSet type: " + this.primary.toString());
        }
        throw new JsonIOException("Invalid EnumSet type: " + this.primary.toString());
    }



    /**
     * Completes the SettableFuture in primary exceptionally, with the SDP error text as the
     * message.
     */
    @Override
    public final void onCreateFailure(String error) {
        ((SettableFuture) this.primary).setException(new Exception(error));
    }

    /**
     * Completes the future with the created description; this observer is meant only for create
     * calls, because both set callbacks throw AssertionError.
     */
    @Override
    public final void onCreateSuccess(SessionDescription sessionDescription) {
        ((SettableFuture) this.primary).setResult(sessionDescription);
    }

    @Override
    public final void onSetFailure(String str) {
        throw new AssertionError();
    }

    @Override
    public final void onSetSuccess() {
        throw new AssertionError();
    }

    /**
     * The recent emojis as the emoji library keeps them (the same "emoji-recent-manager" file),
     * most recent first.
     */
    public final ArrayList getRecentEmojis() {
        // Returns a new list, so a caller's changes do not reach the manager's own list.
        return new ArrayList(((RecentEmojiManager) this.primary).getRecentEmojis());
    }

    /**
     * Walks the buckets in key-list order and collects each resourceClass whose entry accepts cls
     * as data and whose resourceClass is assignable to cls2, each class only once. For example, an
     * entry from InputStream to Bitmap, queried with FileInputStream and Object, yields [Bitmap].
     * Keys without a bucket are skipped.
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
     * Builds an unmodifiable snapshot of primary once and caches it in secondary, so later changes
     * to primary do not appear in the result.
     */
    public final synchronized Map getUnmodifiableMap() {
        if (((Map) this.secondary) == null) {
            this.secondary = Collections.unmodifiableMap(new HashMap((Map) this.primary));
        }
        return (Map) this.secondary;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // The ViewPager applies the insets itself first; if that consumes them, the children are
        // not consulted.
        insets = ViewCompat.onApplyWindowInsets(view, insets);
        if (insets.isConsumed()) {
            return insets;
        }
        // Starts from the full system insets, then, for each side, keeps the smallest amount any
        // child leaves unconsumed. Every child receives the same original insets, not the previous
        // child's result: with a top inset of 50, one child consuming the top makes the returned
        // top 0.
        Rect rect = (Rect) this.primary;
        rect.left = insets.getSystemWindowInsetLeft();
        rect.top = insets.getSystemWindowInsetTop();
        rect.right = insets.getSystemWindowInsetRight();
        rect.bottom = insets.getSystemWindowInsetBottom();
        int childCount = ((ViewPager) this.secondary).getChildCount();
        int i = 0;
        while (i < childCount) {
            WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(((ViewPager) this.secondary).getChildAt(i), insets);
            rect.left = Math.min(childInsets.getSystemWindowInsetLeft(), rect.left);
            rect.top = Math.min(childInsets.getSystemWindowInsetTop(), rect.top);
            rect.right = Math.min(childInsets.getSystemWindowInsetRight(), rect.right);
            rect.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), rect.bottom);
            i++;
        }
        return insets.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom);
    }

    public final PersistedInstallationEntry readInstallation() {
        // Reads the whole file in 16 KB chunks before parsing, so files larger than one buffer
        // still parse.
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
            // A missing, unreadable or malformed file falls back to an empty object, giving null
            // strings, status 0 and zero times.
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        int status = json.optInt("Status", 0);
        String authToken = json.optString("AuthToken", null);
        String refreshToken = json.optString("RefreshToken", null);
        long tokenCreationEpochInSecs = json.optLong("TokenCreationEpochInSecs", 0L);
        long expiresInSecs = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        PersistedInstallationEntry.Builder messageSend = PersistedInstallationEntry.builder();
        // The builder gets defaults first, and the values read from the JSON then overwrite them.
        messageSend.setTokenCreationEpochInSecs(0);
        messageSend.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        messageSend.setExpiresInSecs(0);
        messageSend.setFirebaseInstallationId(fid);
        // Status is stored as an enum ordinal, so it is mapped back through values().
        messageSend.setRegistrationStatus(RegistrationStatus.values()[status]);
        messageSend.setAuthToken(authToken);
        messageSend.setRefreshToken(refreshToken);
        messageSend.setTokenCreationEpochInSecs(tokenCreationEpochInSecs);
        messageSend.setExpiresInSecs(expiresInSecs);
        messageSend.setFisError(fisError);
        return messageSend.build();
    }

    /**
     * Stores Status as an ordinal to match readInstallation. It writes to a temp file in the files
     * directory and replaces the installation file in one rename, not by rewriting it in place.
     * JSON and IO failures are swallowed, and the existing file is left as it was.
     */
    public final void saveInstallation(PersistedInstallationEntry installation) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", installation.getFirebaseInstallationId());
            json.put("Status", installation.getRegistrationStatus().ordinal());
            json.put("AuthToken", installation.getAuthToken());
            json.put("RefreshToken", installation.getRefreshToken());
            json.put("TokenCreationEpochInSecs", installation.getTokenCreationEpochInSecs());
            json.put("ExpiresInSecs", installation.getExpiresInSecs());
            json.put("FisError", installation.getFisError());
            FirebaseApp app = (FirebaseApp) this.secondary;
            File createTempFile = File.createTempFile("PersistedInstallation", "tmp", app.getApplicationContext().getFilesDir());
            FileOutputStream fileOutputStream = new FileOutputStream(createTempFile);
            try {
                // Written as UTF-8 bytes. If the write fails, the temp file is deleted and the
                // error rethrown, and the outer catch then ends the save.
                fileOutputStream.write(json.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                createTempFile.delete();
                throw e;
            } finally {
                fileOutputStream.close();
            }
            if (!createTempFile.renameTo(getInstallationFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException ignored) {
        }
    }
}
