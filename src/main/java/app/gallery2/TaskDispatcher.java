package app.gallery2;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import app.text.AudioSampleRates;
import app.base.ResultCallback;
import app.chat.BackgroundTask;
import app.chat.batch.WriteTask;
import app.chat.collections.DropReason;
import app.chat.collections.DroppedEvent;
import app.chat.collections.GlobalMetrics;
import app.chat.collections.LogResponse;
import app.chat.collections.NamedList;
import app.chat.collections.PageStats;
import app.chat.collections.StorageStats;
import app.chat.conversation.ConversationHelper;
import app.chat.media2.ChatDelegate;
import app.chat.media2.ContactSyncStep;
import app.chat.media2.MultiTypeHolder;
import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;
import app.chat.storage.DroppedRecord;
import app.chat.storage.Scheduler;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.ChatSyncHelper;
import app.chat.util.ChatActivityUtils;
import app.chat.ui.MultiTypeAdapter;
import app.attachment4.AttachmentUploader;
import app.attachment5.ConversationTask;
import app.attachment5.FileMessageSender;
import app.call6.ContactLookup;
import app.concurrent.AppExecutors;
import share.ContactIndex;
import app.db.CursorCallback;
import app.db.DbHelper;
import app.db.DbTask;
import app.db.PersistedEvent;
import app.db.StoreConfig;
import dialogs.DialogUtils;
import eventbus.EventBus;
import app.executor.ContactImporter;
import app.filter.FilterCallback;
import app.holder.ButtonHolder;
import app.jobs2.JobHandler;
import app.jobs2.MetricsLoader;
import app.jobs2.QueryMapper;
import app.log.LogTag;
import app.log.Logger;
import app.message.MessageCallback;
import app.message.model.MessageModel;
import types.MessageType;
import app.model2.Message2;
import app.model3.MemberEvent;
import app.network.NetworkUtils;
import app.priority.PriorityMapping;
import app.realm.callback.RealmCallback;
import app.receiver.ResponseBuilder;
import app.sync3.ConversationMenuHandler;
import app.task.RealmTask;
import background.TaskCallback;
import app.task.TaskHandler;
import app.task.TaskProcessor;
import app.transport.EncodedPayload;
import app.transport.EventInternal;
import app.transport.TransportContext;
import app.ui.toast.ToastDuration;
import app.update.FieldUpdateStep;
import app.gallery.state.GalleryState;
import video.VideoMetadata;
import app.clock.ElapsedClock;
import job.JobState;
import ui.net.SettableFuture;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;
import com.chat.android.conversation.attachment.gallery.classes.preview.MediaPreviewActivity;
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.SentMediasRailView;
import com.google.android.gms.internal.measurement.t4_2;

import io.realm.RealmQuery;
import io.realm.g0_2;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.v1_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * taskKind picks the branch in apply and k. What target, input and payload hold depends on the
 * constructor and kind used. Each branch casts them and throws ClassCastException on a mismatch.
 */
public final class TaskDispatcher implements ResultCallback, m0_2, RealmCallback, RealmTask, FilterCallback, TaskHandler, TaskProcessor, DbTask, thumbnails.ThumbnailClickHandler {
    public final int taskKind;
    public final Object payload;
    public final Object target;
    public final Object input;

    /**
     * Kind 3. The Uri goes to payload and the tag to input.
     */
    public TaskDispatcher(Context context, Uri uri, String tag) {
        this.taskKind = 3;
        this.input = tag;
        this.target = context;
        this.payload = uri;
    }

    @Override
    public void onSuccess(Object obj) {
        MultiTypeHolder multiTypeHolder = (MultiTypeHolder) target;
        JobHandler jobHandler = (JobHandler) input;
        JobState jobState = (JobState) payload;
        // The fields are read as MultiTypeHolder, JobHandler and JobState. The work is posted to
        // the executor in multiTypeHolder.third rather than run on the calling thread.
        AudioSampleRates.checkNotNull(obj);
        ((Executor) multiTypeHolder.third).execute(new androidx.emoji2.text.n_2(null, jobHandler, jobState, 11));
    }

    /**
     * Branch by taskKind. 0 loads one bucket's media. 10 runs a statement, then a query, then
     * prunes. 11 reads stored events. 12 builds a LogResponse. Any other kind inserts one event.
     * The branch result replaces obj and is returned.
     */
    @Override
    public Object apply(Object obj) {
        DropReason dropReason = DropReason.CACHE_FULL;
        switch (taskKind) {
            case 0: {
                MessageFactory messageFactory = (MessageFactory) target;
                String bucketId = (String) input;
                String title = (String) payload;
                GalleryState mediaSelection = (GalleryState) obj;
                messageFactory.getClass();
                ArrayList arrayList1 = new ArrayList();
                ConversationMenuHandler conversationMenuHandler = messageFactory.menuHandler;
                conversationMenuHandler.getClass();
                // The result arrives through settableFuture. It is completed here when offline,
                // otherwise by the background task.
                SettableFuture settableFuture = new SettableFuture();
                FieldUpdateStep fieldUpdateStep = (FieldUpdateStep) conversationMenuHandler.target;
                Context context = MyApplication.getAppContext();
                VideoMetadata videoMetadata = new VideoMetadata(settableFuture, 1);
                fieldUpdateStep.getClass();
                // When offline, the future completes at once with an empty list, so the get below
                // does not wait.
                if (!FieldUpdateStep.isOnline(context)) {
                    videoMetadata.complete((List) Collections.emptyList());
                } else {
                    AppExecutors.background.execute(new BackgroundTask(fieldUpdateStep, videoMetadata, context, bucketId, 1));
                }
                // get blocks the calling thread until the future completes. Any exception,
                // including interruption, yields an empty list, so the folder opens with no items
                // instead of throwing.
                try {
                    obj = settableFuture.get();
                } catch (Exception e1) {
                    obj = new ArrayList<>();
                }
                // Every item starts unselected.
                for (Media media : (List<Media>) obj) {
                    arrayList1.add(new SelectableMedia(media, false));
                }
                obj = new GalleryState(bucketId, title, arrayList1);
                break;
            }
            case 10: {
                DbHelper dbHelper = (DbHelper) target;
                String statement = (String) input;
                String query = (String) payload;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                LogTag logTag = DbHelper.DEFAULT_TAG;
                dbHelper.getClass();
                // The statement runs before the query, so the cursor sees its effect.
                database.compileStatement(statement).execute();
                Cursor rawQuery = database.rawQuery(query, null);
                DbHelper.mapCursor(rawQuery, new CursorCallback(dbHelper, 1));
                obj = null;
                // This prune runs after mapping, so events with 16 or more attempts are removed
                // even if the query just read them.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                break;
            }
            case 11: {
                DbHelper dbHelper2 = (DbHelper) target;
                List list = (List) input;
                TransportContext transportContext = (TransportContext) payload;
                Cursor cursor = (Cursor) obj;
                LogTag logTag2 = DbHelper.DEFAULT_TAG;
                dbHelper2.getClass();
                // Column order is fixed: 0 id, 1 transport name, 2 and 3 longs, 4 encoding name, 5
                // inline bytes, 6 optional code, 7 inline flag. A null transport name throws and
                // stops the loop, and events already added stay in list.
                while (cursor.moveToNext()) {
                    long eventId = cursor.getLong(0);
                    // Any nonzero value counts as inline.
                    boolean inline = cursor.getInt(7) != 0;
                    ConversationHelper builder = new ConversationHelper(5);
                    builder.host = new HashMap();
                    String string = cursor.getString(1);
                    if (string != null) {
                        builder.target = string;
                        builder.secondary = Long.valueOf(cursor.getLong(2));
                        builder.extra = Long.valueOf(cursor.getLong(3));
                        if (inline) {
                            // A null encoding name falls back to DbHelper.DEFAULT_TAG, in both
                            // branches.
                            String encodingName = cursor.getString(4);
                            builder.setEncodedPayload(new EncodedPayload(encodingName == null ? DbHelper.DEFAULT_TAG : new LogTag(encodingName), cursor.getBlob(5)));
                        } else {
                            String encodingName = cursor.getString(4);
                            // Non-inline bytes are read from event_payloads ordered by
                            // sequence_num, the same 1-based numbering the insert branch writes.
                            builder.setEncodedPayload(new EncodedPayload(encodingName == null ? DbHelper.DEFAULT_TAG : new LogTag(encodingName), (byte[]) DbHelper.mapCursor((Cursor) dbHelper2.getWritableDatabase().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(eventId)}, (String) null, (String) null, "sequence_num"), new QueryMapper(27))));
                        }
                        // A NULL code leaves builder.method unset rather than 0.
                        if (!cursor.isNull(6)) {
                            builder.method = Integer.valueOf(cursor.getInt(6));
                        }
                        list.add(new PersistedEvent(eventId, transportContext, builder.build()));
                    } else {
                        throw new NullPointerException("Null transportName");
                    }
                }
                obj = null;
                break;
            }
            case 12: {
                DbHelper dbHelper3 = (DbHelper) target;
                Map destinationClientInfoMap = (Map) input;
                ResponseBuilder responseBuilder = (ResponseBuilder) payload;
                Cursor cursor = (Cursor) obj;
                LogTag logTag3 = DbHelper.DEFAULT_TAG;
                dbHelper3.getClass();
                while (true) {
                    if (cursor.moveToNext()) {
                        String destination = cursor.getString(0);
                        int i = cursor.getInt(1);
                        DropReason reason = DropReason.REASON_UNKNOWN;
                        // Stored codes 0 to 6 map to drop reasons, with 2 becoming CACHE_FULL
                        // through dropReason. Any other code is logged and kept as REASON_UNKNOWN.
                        switch (i) {
                            case 0:
                                reason = DropReason.REASON_UNKNOWN;
                                break;
                            case 1:
                                reason = DropReason.MESSAGE_TOO_OLD;
                                break;
                            case 2:
                                reason = dropReason;
                                break;
                            case 3:
                                reason = DropReason.PAYLOAD_TOO_BIG;
                                break;
                            case 4:
                                reason = DropReason.MAX_RETRIES_REACHED;
                                break;
                            case 5:
                                reason = DropReason.INVALID_PAYLOD;
                                break;
                            case 6:
                                reason = DropReason.SERVER_ERROR;
                                break;
                            default:
                                Logger.warn("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", i);
                                break;
                        }
                        long timestamp = cursor.getLong(2);
                        // Groups events by destination in cursor order. A destination's list is
                        // created the first time it appears.
                        if (!destinationClientInfoMap.containsKey(destination)) {
                            destinationClientInfoMap.put(destination, new ArrayList());
                        }
                        ((List) destinationClientInfoMap.get(destination)).add(new DroppedEvent(timestamp, reason));
                    } else {
                        // Runs once the cursor is exhausted. Each destination becomes one
                        // NamedList over an unmodifiable view of its events.
                        for (Map.Entry entry : (Set<Map.Entry>) destinationClientInfoMap.entrySet()) {
                            int numberOfEvents = NamedList.DEFAULT_FLAGS;
                            ContactSyncStep contactSyncStep = new ContactSyncStep(16);
                            contactSyncStep.key = (String) entry.getKey();
                            List list2 = (List) entry.getValue();
                            contactSyncStep.values = list2;
                            NamedList namedList = new NamedList((String) contactSyncStep.key, Collections.unmodifiableList(list2));
                            ((List) responseBuilder.groups).add(namedList);
                        }
                        long elapsedMillis = ((ElapsedClock) dbHelper3.clock).elapsedMillis();
                        responseBuilder.globalMetrics = (GlobalMetrics) dbHelper3.runInTransaction(new MetricsLoader(elapsedMillis, 2));
                        // Database size in bytes is page_count times page_size. For example, 250
                        // pages of 4096 bytes give 1,024,000. Here it is paired with the limit
                        // from StoreConfig.DEFAULT_CONFIG.
                        long simpleQueryForLong = dbHelper3.getWritableDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * dbHelper3.getWritableDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                        long maxStorageBytes = StoreConfig.DEFAULT_CONFIG.maxStorageBytes;
                        PageStats pageStats = new PageStats(simpleQueryForLong, maxStorageBytes);
                        responseBuilder.storageStats = new StorageStats(pageStats);
                        responseBuilder.token = (String) dbHelper3.tokenSupplier.get();
                        obj = new LogResponse((GlobalMetrics) responseBuilder.globalMetrics, Collections.unmodifiableList((List) responseBuilder.groups), (StorageStats) responseBuilder.storageStats, (String) responseBuilder.token);
                        break;
                    }
                }
                break;
            }
            default: {
                DbHelper dbHelper4 = (DbHelper) target;
                EventInternal eventInternal = (EventInternal) input;
                TransportContext transportContext2 = (TransportContext) payload;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                LogTag logTag4 = DbHelper.DEFAULT_TAG;
                // Same size computation. At or above config.maxStorageBytes nothing is written.
                // One CACHE_FULL drop is recorded for the transport name, and -1 is returned in
                // place of a row id.
                long simpleQueryForLong2 = dbHelper4.getWritableDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong() * dbHelper4.getWritableDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong();
                if (simpleQueryForLong2 >= dbHelper4.config.maxStorageBytes) {
                    String transportName = eventInternal.transportName;
                    dbHelper4.runInTransaction(new DroppedRecord(1L, transportName, dropReason));
                    obj = (Object) -1L;
                } else {
                    // Reuses an existing transport context row. Otherwise it inserts one with
                    // next_request_ms 0 and uses the new row id.
                    Long findTransportContextId = DbHelper.findTransportContextId(database, transportContext2);
                    long longValue;
                    if (findTransportContextId != null) {
                        longValue = findTransportContextId.longValue();
                    } else {
                        ContentValues contentValues2 = new ContentValues();
                        contentValues2.put("backend_name", transportContext2.backendName);
                        contentValues2.put("priority", Integer.valueOf(PriorityMapping.getValue(transportContext2.priority)));
                        contentValues2.put("next_request_ms", 0);
                        // extras is stored Base64-encoded with default flags. The column is
                        // omitted when extras is null.
                        if (transportContext2.extras != null) {
                            contentValues2.put("extras", Base64.encodeToString(transportContext2.extras, 0));
                        }
                        longValue = database.insert("transport_contexts", (String) null, contentValues2);
                    }
                    byte[] payloadBytes = eventInternal.payload.bytes;
                    // A payload exactly maxPayloadBytes long still counts as inline.
                    boolean inline = payloadBytes.length <= dbHelper4.config.maxPayloadBytes;
                    ContentValues contentValues3 = new ContentValues();
                    contentValues3.put("context_id", Long.valueOf(longValue));
                    contentValues3.put("transport_name", eventInternal.transportName);
                    contentValues3.put("timestamp_ms", Long.valueOf(eventInternal.timestamp));
                    contentValues3.put("uptime_ms", Long.valueOf(eventInternal.uptime));
                    contentValues3.put("payload_encoding", eventInternal.payload.encoding.name);
                    contentValues3.put("code", eventInternal.code);
                    contentValues3.put("num_attempts", 0);
                    contentValues3.put("inline", Boolean.valueOf(inline));
                    // Non-inline rows store an empty array rather than null, and their bytes go to
                    // event_payloads.
                    contentValues3.put("payload", inline ? payloadBytes : new byte[0]);
                    long insert2 = database.insert("events", null, contentValues3);
                    if (!inline) {
                        // Oversized payloads are split into chunks of maxPayloadBytes
                        int ceil = (int) Math.ceil(((double) payloadBytes.length) / ((double) dbHelper4.config.maxPayloadBytes));
                        // Example: 2500 bytes with maxPayloadBytes 1000 gives 3 chunks, [0,1000),
                        // [1000,2000) and [2000,2500), with sequence_num 1, 2 and 3. Math.min
                        // trims the last chunk.
                        int i2 = 1;
                        while (i2 <= ceil) {
                            byte[] copyOfRange = Arrays.copyOfRange(payloadBytes, (i2 - 1) * dbHelper4.config.maxPayloadBytes, Math.min(i2 * dbHelper4.config.maxPayloadBytes, payloadBytes.length));
                            ContentValues contentValues4 = new ContentValues();
                            contentValues4.put("event_id", Long.valueOf(insert2));
                            contentValues4.put("sequence_num", Integer.valueOf(i2));
                            contentValues4.put("bytes", copyOfRange);
                            database.insert("event_payloads", (String) null, contentValues4);
                            i2++;
                        }
                    }
                    // Writes one event_metadata row per metadata entry, each keyed to the new
                    // event id. The id is returned only after all entries are written.
                    Iterator it = Collections.unmodifiableMap(eventInternal.metadata).entrySet().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Map.Entry entry2 = (Map.Entry) it.next();
                            ContentValues contentValues5 = new ContentValues();
                            contentValues5.put("event_id", Long.valueOf(insert2));
                            contentValues5.put("name", (String) entry2.getKey());
                            contentValues5.put("value", (String) entry2.getValue());
                            database.insert("event_metadata", (String) null, contentValues5);
                        } else {
                            obj = (Object) Long.valueOf(insert2);
                            break;
                        }
                    }
                }
                break;
            }
        }
        return obj;
    }

    @Override
    public Object call() {
        // Inserts the event in a transaction through a kind-13 TaskDispatcher, which reaches
        // apply's default branch. eventInternal goes to input and transportContext to payload, as
        // that branch reads them. The scheduler is then called even when the insert returned -1.
        WriteTask writeTask = (WriteTask) target;
        Object[] objArr = new Object[3];
        TransportContext transportContext = (TransportContext) input;
        EventInternal eventInternal = (EventInternal) payload;
        DbHelper helper = (DbHelper) writeTask.helper;
        helper.getClass();
        objArr[0] = transportContext.priority;
        objArr[1] = eventInternal.transportName;
        objArr[2] = transportContext.backendName;
        if (Log.isLoggable(Logger.safeTag("SQLiteEventStore"), 3)) {
            String.format("Storing event with priority=%s, name=%s for destination %s", objArr);
        }
        ((Long) helper.runInTransaction(new TaskDispatcher((Object) helper, (Object) eventInternal, (Object) transportContext, 13))).longValue();
        ((Scheduler) writeTask.scheduler).schedule(transportContext, 1, false);
        return null;
    }

    @Override
    public void execute(n0_2 realm) {
        // Passes the lookup result for serverId, together with the same realm, to
        // realmCallback.apply2.
        ChatQueries chatQueries = (ChatQueries) target;
        RealmCallback realmCallback = (RealmCallback) payload;
        String serverId = (String) input;
        chatQueries.getClass();
        realmCallback.apply2(ChatQueries.findMessageByServerIdOrNull(serverId, realm), realm);
    }

    @Override
    public void onThumbnailClick() {
        MultiTypeAdapter sentMediasRailAdapter = (MultiTypeAdapter) target;
        ButtonHolder sentMediasRailHolder = (ButtonHolder) input;
        InitialMediaPreviewModel initialMedia = (InitialMediaPreviewModel) payload;
        sentMediasRailAdapter.getClass();
        // The button stays disabled during the permission check and activity launch. It is
        // re-enabled whether or not permission was granted.
        sentMediasRailHolder.sendButton.setEnabled(false);
        SentMediasRailView sentMediasRailView = (SentMediasRailView) sentMediasRailAdapter.items;
        String coversationId = sentMediasRailView.talkerId;
        String talkerId = sentMediasRailView.talkerName;
        if (NetworkUtils.ensureMediaPermission(sentMediasRailView.getContext(), true, MessageType.image_and_video)) {
            Intent intent = MediaPreviewActivity.createIntent(MyApplication.getAppContext(), coversationId, initialMedia, talkerId);
            MyApplication.getAppContext().startActivity(intent);
        }
        sentMediasRailHolder.sendButton.setEnabled(true);
    }

    @Override
    public void apply2(Object attachmentModel, n0_2 realm) {
        // Fields come from the FileMessageSender constructor, with the list in payload and the id
        // in input.
        FileMessageSender fileMessageSender = (FileMessageSender) target;
        ArrayList arrayList = (ArrayList) payload;
        String id = (String) input;
        AttachmentModel attachmentModel2 = (AttachmentModel) attachmentModel;
        String fileIcon = FileMessageSender.fileIcon;
        fileMessageSender.getClass();
        ToastDuration toastDuration = ToastDuration.Long;
        // A null attachment shows the sharing failure toast. Sizes above 100,000,000 bytes show
        // the size limit toast, and exactly 100,000,000 is still accepted.
        if (attachmentModel2 == null) {
            DialogUtils.showToast(MyApplication.getAppContext(), toastDuration, MyApplication.getAppContext().getString(R.string.failSharing));
        } else if (attachmentModel2.size > 100000000L) {
            DialogUtils.showToast(MyApplication.getAppContext(), toastDuration, MyApplication.getAppContext().getString(R.string.limitShareFileSize, AppUtil.formatFileSize(100)));
        } else {
            ChatDelegate chatDelegate = new ChatDelegate();
            chatDelegate.sender = fileMessageSender;
            chatDelegate.items = arrayList;
            chatDelegate.id = id;
            chatDelegate.realm = realm;
            // Only the constructor runs, and the instance is not kept.
            new FieldUpdateStep(attachmentModel2, realm, chatDelegate);
        }
    }

    @Override
    public void k(n0_2 realm) {
        switch (taskKind) {
            case 1: {
                AttachmentUploader attachmentUploader = (AttachmentUploader) target;
                MessageModel messageModel = (MessageModel) input;
                MessageCallback messageCallback = (MessageCallback) payload;
                attachmentUploader.getClass();
                // If any step throws, the later steps, including handleSendResult, are skipped and
                // messageCallback gets nothing.
                try {
                    String talkerId = messageModel.talkerId;
                    Message2 message2 = new CallTaskManager(7).createMessage(talkerId, messageModel.groupServerId, messageModel.saveFromServerTime, messageModel.messageServerId, (String) attachmentUploader.label, realm);
                    AttachmentUploader.saveDateRecord(talkerId, messageModel.saveFromServerTime, realm);
                    AttachmentUploader.saveMessageRecord(message2, realm);
                    AttachmentUploader.syncGroup(message2, realm, messageModel);
                    AttachmentUploader.handleSendResult(messageModel, Message2.isValidContent(message2, talkerId), messageCallback);
                } catch (Exception e) {
                }
                break;
            }
            case 4: {
                ConversationTask conversationTask = (ConversationTask) target;
                String phoneNumber = (String) input;
                String memberServerId = (String) payload;
                conversationTask.getClass();
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                android.support.v4.media.d_2 realmExecutor = new android.support.v4.media.d_2(0);
                realmExecutor.b = new Object();
                realmExecutor.c = new AtomicReference();
                realmExecutor.d = new AtomicReference();
                realmExecutor.e = new AtomicInteger(0);
                realmExecutor.f = new ThreadLocal();
                realmExecutor.g = new TaskCallback(realmExecutor, 0);
                realmExecutor.h = new AtomicBoolean(false);
                realmExecutor.a = newSingleThreadExecutor;
                ChatUser findContact = ContactLookup.findContact(phoneNumber, memberServerId, realm);
                // A contact that is not found, or that has a member that is not deleted, causes no
                // change.
                if (findContact != null) {
                    String displayName = findContact.getDisplayName();
                    // No member and not deleted: the number becomes "0" plus the display name or
                    // unknown. The contact is linked to an inactive GroupRecord for
                    // memberServerId, and a message is inserted with a new token and the current
                    // time.
                    if (findContact.getMember() == null && !findContact.isDeletedMember()) {
                        ((ContactImporter) conversationTask.target).getClass();
                        ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                        android.support.v4.media.d_2 realmExecutor2 = new android.support.v4.media.d_2(0);
                        realmExecutor2.b = new Object();
                        realmExecutor2.c = new AtomicReference();
                        realmExecutor2.d = new AtomicReference();
                        realmExecutor2.e = new AtomicInteger(0);
                        realmExecutor2.f = new ThreadLocal();
                        realmExecutor2.g = new TaskCallback(realmExecutor2, 0);
                        realmExecutor2.h = new AtomicBoolean(false);
                        realmExecutor2.a = newSingleThreadExecutor2;
                        findContact.updatePhoneNumber("0" + ChatUser.getDisplayNameOrUnknown(findContact));
                        RealmQuery query = realm.n0(GroupRecord.class);
                        query.k("memberServerId", memberServerId);
                        GroupRecord groupRecord = (GroupRecord) query.n();
                        // When the first lookup yields null, realm.i0 is used with the same
                        // memberServerId.
                        if (groupRecord == null) {
                            groupRecord = (GroupRecord) realm.i0(GroupRecord.class, memberServerId);
                        }
                        if (groupRecord != null) {
                            groupRecord.setActive(false);
                        }
                        findContact.setMember(groupRecord);
                        new ChatSyncHelper(2).refreshMember(realm, memberServerId);
                        new CallTaskManager(13).insertMessage(displayName, phoneNumber, memberServerId, ChatActivityUtils.generateToken(), true, "", System.currentTimeMillis(), false, realm);
                        break;
                    } else if (findContact.isDeletedMember()) {
                        new ContactLookup(1);
                        ExecutorService newSingleThreadExecutor3 = Executors.newSingleThreadExecutor();
                        android.support.v4.media.d_2 realmExecutor3 = new android.support.v4.media.d_2(0);
                        realmExecutor3.b = new Object();
                        realmExecutor3.c = new AtomicReference();
                        realmExecutor3.d = new AtomicReference();
                        realmExecutor3.e = new AtomicInteger(0);
                        realmExecutor3.f = new ThreadLocal();
                        realmExecutor3.g = new TaskCallback(realmExecutor3, 0);
                        realmExecutor3.h = new AtomicBoolean(false);
                        realmExecutor3.a = newSingleThreadExecutor3;
                        RealmQuery userQuery = realm.n0(ChatUser.class);
                        userQuery.k("phoneNumberDisplay", phoneNumber);
                        userQuery.h("availableUser", Boolean.TRUE);
                        v1_2 results = userQuery.l();
                        io.realm.internal.t_2 iterator = new g0_2(results);
                        while (iterator.hasNext()) {
                            ((ChatUser) iterator.next()).setAvailableUser(false);
                        }
                        GroupRecord groupRecord2 = (GroupRecord) t4_2.f(realm, GroupRecord.class, "memberServerId", memberServerId);
                        if (groupRecord2 == null) {
                            groupRecord2 = (GroupRecord) realm.i0(GroupRecord.class, memberServerId);
                        }
                        // getMember() is dereferenced without a check, so this branch needs a
                        // deleted contact that still has its member.
                        groupRecord2.setAvatar(findContact.getMember().getAvatar());
                        groupRecord2.setActive(false);
                        // Spaces are stripped from the stored number but kept in the display copy.
                        // For example, "12 34 56" is stored as "123456".
                        String compactPhoneNumber = phoneNumber.replaceAll(" ", "");
                        ChatUser chatUser3 = (ChatUser) realm.h0(ChatUser.class);
                        chatUser3.setAvailableUser(true);
                        chatUser3.setPhoneNumber(compactPhoneNumber);
                        chatUser3.setPhoneNumberDisplay(phoneNumber);
                        chatUser3.updateDisplayName(displayName);
                        chatUser3.setThereDef(true);
                        chatUser3.setColor(findContact.getColor());
                        String prefixedName = "0" + displayName;
                        chatUser3.setMember(groupRecord2);
                        chatUser3.updatePhoneNumber(prefixedName);
                        new ChatSyncHelper(2).refreshMember(realm, memberServerId);
                        CallTaskManager.removeMember(memberServerId, displayName, realm);
                        break;
                    }
                }
                break;
            }
            default: {
                ChatUser chatUser2 = (ChatUser) target;
                String talkerId = (String) input;
                n0_2 targetRealm = (n0_2) payload;
                // A null user makes this a no-op. Otherwise it marks the user deleted, handles its
                // ContactIndex when present, and posts a MemberEvent for talkerId.
                if (chatUser2 != null) {
                    chatUser2.setDeletedMember(true);
                    ContactIndex contactIndex = (ContactIndex) t4_2.f(targetRealm, ContactIndex.class, "talkerId", talkerId);
                    if (contactIndex != null) {
                        contactIndex.c();
                    }
                    MemberEvent memberUpdatedEvent = new MemberEvent();
                    memberUpdatedEvent.talkerId = talkerId;
                    memberUpdatedEvent.type = 9;
                    EventBus.getDefault().post(memberUpdatedEvent);
                    break;
                }
                break;
            }
        }
    }

    /**
     * General constructor. The arguments fill target, input and payload in that order, and the
     * last argument sets taskKind.
     */
    public TaskDispatcher(Object obj, Object obj2, Object obj3, int i) {
        this.taskKind = i;
        this.target = obj;
        this.input = obj2;
        this.payload = obj3;
    }

    /**
     * Kind 2, read by apply2. payload holds the list and input the id.
     */
    public TaskDispatcher(FileMessageSender fileMessageSender, ArrayList arrayList, String str) {
        this.taskKind = 2;
        this.target = fileMessageSender;
        this.payload = arrayList;
        this.input = str;
    }
}
