/*
 * Gathers several unrelated callbacks into one class. Each instance stores a kind code and three
 * untyped slots (target, input, payload), and each interface method casts those slots to the types
 * its own job needs. The constructors fill the slots once, and their argument orders differ. An
 * instance must therefore be built with the object types that the method called later expects, or
 * that method throws ClassCastException. Only apply and k branch on taskKind; execute,
 * onThumbnailClick and apply2 read the slots without checking it. The realm-taking callbacks write
 * through the realm their caller passes in.
 */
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
import app.chat.BackgroundTask;
import app.chat.media2.ChatDelegate;
import app.chat.model.ChatUser;
import app.chat.model.GroupRecord;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.sync.ChatSyncHelper;
import app.chat.util.ChatActivityUtils;
import app.chat.ui.MultiTypeAdapter;
import app.rail.SentMediaViewHolder;
import core.ResultMapper;
import app.attachment4.AttachmentUploader;
import app.attachment5.ConversationTask;
import app.attachment5.FileMessageSender;
import app.call6.ContactLookup;
import app.concurrent.AppExecutors;
import share.ContactIndex;
import app.db.DbTask;
import dialogs.DialogUtils;
import eventbus.EventBus;
import app.executor.ContactImporter;
import app.filter.FilterCallback;
import app.message.MessageCallback;
import app.message.model.MessageModel;
import types.MessageType;
import app.model2.Message2;
import app.model3.MemberEvent;
import app.network.NetworkUtils;
import app.realm.callback.RealmCallback;
import app.sync3.ConversationMenuHandler;
import background.TaskCallback;
import app.task.TaskHandler;
import app.task.TaskProcessor;
import app.ui.toast.ToastDuration;
import mediaquery.FieldUpdateStep;
import app.gallery.state.GalleryState;
import video.VideoMetadata;
import ui.net.SettableFuture;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;
import com.chat.android.conversation.attachment.gallery.classes.preview.MediaPreviewActivity;
import com.chat.android.conversation.attachment.gallery.model.AttachmentModel;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.util.AppUtil;
import com.chat.android.util.view.SentMediasRailView;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import io.realm.RealmQuery;
import io.realm.RealmCollectionIterator;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.RealmResults;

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

public final class TaskDispatcher implements ResultMapper, m0_2, RealmCallback, FilterCallback, TaskHandler, TaskProcessor, DbTask, thumbnails.ThumbnailClickHandler {
    /**
     * Picks the branch inside apply and k: 0 is the bucket load, 1 stores an outgoing message, 4
     * updates contact membership, and any other value in k marks a contact deleted.
     */
    public final int taskKind;
    /**
     * Its type depends on the callback: a title, Uri, RealmCallback, preview model, ArrayList,
     * MessageCallback, member server id or realm.
     */
    public final Object payload;
    /**
     * Its type depends on the callback: a view model, Context, ChatQueries, adapter,
     * FileMessageSender, AttachmentUploader, ConversationTask or ChatUser, which may be null.
     */
    public final Object target;
    /**
     * Its type depends on the callback: a bucket id, tag, server id, rail holder, id string,
     * MessageModel, phone number or talker id.
     */
    public final Object input;

    public TaskDispatcher(Context context, Uri uri, String tag) {
        this.taskKind = 3;
        this.input = tag;
        this.target = context;
        this.payload = uri;
    }

    /** A library task-completion callback copied into this class: no app code builds it. */
    public void onSuccess(Object obj) {
        throw new UnsupportedOperationException("library internals: onSuccess");
    }

    /**
     * Kind 0 loads one bucket's media into the gallery state. The other kinds were the transport
     * runtime's event store (its copy is not used; the library runs its own).
     */
    @Override
    public Object apply(Object obj) {
        switch (taskKind) {
            case 0: {
                // A kind 0 instance must come from the four-argument constructor as (viewModel,
                // bucketId, title, 0), because the slots are read back with these casts.
                UserProfileViewModel messageFactory = (UserProfileViewModel) target;
                String bucketId = (String) input;
                String title = (String) payload;
                GalleryState mediaSelection = (GalleryState) obj;
                messageFactory.getClass();
                ArrayList arrayList1 = new ArrayList();
                ConversationMenuHandler conversationMenuHandler = messageFactory.listener;
                conversationMenuHandler.getClass();
                // settableFuture is passed into VideoMetadata, and the get() call below waits on
                // it, so apply holds its calling thread until the list arrives.
                SettableFuture settableFuture = new SettableFuture();
                FieldUpdateStep fieldUpdateStep = (FieldUpdateStep) conversationMenuHandler.target;
                Context context = MyApplication.getAppContext();
                VideoMetadata videoMetadata = new VideoMetadata(settableFuture, 1);
                fieldUpdateStep.getClass();
                // When offline, VideoMetadata receives an empty list directly and no background
                // task is queued.
                if (!FieldUpdateStep.isOnline(context)) {
                    videoMetadata.complete((List) Collections.emptyList());
                } else {
                    // When online, the query for bucketId runs on the shared background executor,
                    // not on this thread.
                    AppExecutors.background.execute(new BackgroundTask(fieldUpdateStep, videoMetadata, context, bucketId, 1));
                }
                // Any failure while waiting, interruption included, gives an empty list, so the
                // state is still built, with zero items.
                try {
                    obj = settableFuture.get();
                } catch (Exception e1) {
                    obj = new ArrayList<>();
                }
                // Every loaded media starts unselected. The unchecked cast assumes the future
                // holds Media objects.
                for (Media media : (List<Media>) obj) {
                    arrayList1.add(new SelectableMedia(media, false));
                }
                // Example: bucket "b1" with three media gives GalleryState("b1", title, three
                // unselected SelectableMedia).
                obj = new GalleryState(bucketId, title, arrayList1);
                break;
            }
            default:
                throw new UnsupportedOperationException("transport-runtime internals: kind " + taskKind);
        }
        return obj;
    }

    /** Kind 9: the transport runtime's scheduler step, copied here; the library runs its own. */
    public Object call() {
        throw new UnsupportedOperationException("transport-runtime internals: kind 9");
    }

    public void execute(n0_2 realm) {
        // Here target is ChatQueries, payload the RealmCallback and input the server id. The
        // lookup result goes to the callback's apply2 together with the same realm, so both run
        // against one realm.
        ChatQueries chatQueries = (ChatQueries) target;
        RealmCallback realmCallback = (RealmCallback) payload;
        String serverId = (String) input;
        chatQueries.getClass();
        realmCallback.apply2(ChatQueries.findMessageByServerIdOrNull(serverId, realm), realm);
    }

    @Override
    public void onThumbnailClick() {
        // Here target is the rail adapter, input the tapped holder and payload the preview model
        // to open.
        MultiTypeAdapter sentMediasRailAdapter = (MultiTypeAdapter) target;
        SentMediaViewHolder sentMediasRailHolder = (SentMediaViewHolder) input;
        InitialMediaPreviewModel initialMedia = (InitialMediaPreviewModel) payload;
        sentMediasRailAdapter.getClass();
        // The thumbnail is disabled here and enabled again after the launch attempt, whether or
        // not permission was granted.
        sentMediasRailHolder.thumbnail.setEnabled(false);
        // The adapter's items field holds the rail view itself. Its talkerId goes into the
        // conversation-id argument of createIntent, and its talkerName into the talker argument.
        SentMediasRailView sentMediasRailView = (SentMediasRailView) sentMediasRailAdapter.items;
        String coversationId = sentMediasRailView.talkerId;
        String talkerId = sentMediasRailView.talkerName;
        // The preview is launched only when ensureMediaPermission returns true for images and
        // videos; otherwise nothing opens.
        if (NetworkUtils.ensureMediaPermission(sentMediasRailView.getContext(), true, MessageType.image_and_video)) {
            Intent intent = MediaPreviewActivity.createIntent(MyApplication.getAppContext(), coversationId, initialMedia, talkerId);
            MyApplication.getAppContext().startActivity(intent);
        }
        sentMediasRailHolder.thumbnail.setEnabled(true);
    }

    @Override
    public void apply2(Object attachmentModel, n0_2 realm) {
        // This instance comes from the three-argument FileMessageSender constructor (kind 2):
        // target is the sender, payload the list and input the id. The attachment and the realm
        // come from the caller.
        FileMessageSender fileMessageSender = (FileMessageSender) target;
        ArrayList arrayList = (ArrayList) payload;
        String id = (String) input;
        AttachmentModel attachmentModel2 = (AttachmentModel) attachmentModel;
        String fileIcon = FileMessageSender.fileIcon;
        fileMessageSender.getClass();
        ToastDuration toastDuration = ToastDuration.Long;
        // A null attachment shows the failSharing toast and sends nothing.
        if (attachmentModel2 == null) {
            DialogUtils.showToast(MyApplication.getAppContext(), toastDuration, MyApplication.getAppContext().getString(R.string.failSharing));
        } else if (attachmentModel2.size > 100000000L) {
            DialogUtils.showToast(MyApplication.getAppContext(), toastDuration, MyApplication.getAppContext().getString(R.string.limitShareFileSize, AppUtil.formatFileSize(100)));
        } else {
            // The delegate carries the sender, list, id and realm, in its fourth, first, second
            // and third fields, to the share step built next.
            ChatDelegate chatDelegate = new ChatDelegate();
            chatDelegate.fourth = fileMessageSender;
            chatDelegate.first = arrayList;
            chatDelegate.second = id;
            chatDelegate.third = realm;
            new app.share.FieldUpdateStep(attachmentModel2, realm, chatDelegate);
        }
    }

    @Override
    public void k(n0_2 realm) {
        switch (taskKind) {
            case 1: {
                // Kind 1: target is the AttachmentUploader, input the MessageModel and payload the
                // MessageCallback.
                AttachmentUploader attachmentUploader = (AttachmentUploader) target;
                MessageModel messageModel = (MessageModel) input;
                MessageCallback messageCallback = (MessageCallback) payload;
                attachmentUploader.getClass();
                // If any step throws, the later steps are skipped and messageCallback is told the
                // send failed.
                try {
                    String talkerId = messageModel.talkerId;
                    // The uploader's label is cast to String, so any other type throws and falls
                    // into the catch below.
                    Message2 message2 = new CallTaskManager(7).createMessage(messageModel, null, (String) attachmentUploader.label, true, realm);
                    // Order matters: the message is created first, then the date record, the chat
                    // item and the group sync, all using the created message, and only then is the
                    // result reported.
                    AttachmentUploader.saveDateRecord(talkerId, messageModel.saveFromServerTime, realm);
                    AttachmentUploader.addChatItem(message2, realm);
                    AttachmentUploader.syncGroup(message2, realm, messageModel);
                    // Success is reported only when isValidContent accepts the stored message for
                    // this talker; otherwise the callback is told false.
                    AttachmentUploader.handleSendResult(messageModel, Message2.isValidContent(message2, talkerId), messageCallback);
                } catch (Exception e) {
                    Log.e("TaskDispatcher", "Failed to store outgoing message", e);
                    AttachmentUploader.handleSendResult(messageModel, false, messageCallback);
                }
                break;
            }
            case 4: {
                // Kind 4: target is the ConversationTask, input the phone number and payload the
                // member server id.
                ConversationTask conversationTask = (ConversationTask) target;
                String phoneNumber = (String) input;
                String memberServerId = (String) payload;
                conversationTask.getClass();
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                android.support.v4.media.RealmProvider realmExecutor = new android.support.v4.media.RealmProvider(0);
                realmExecutor.b = new Object();
                realmExecutor.c = new AtomicReference();
                realmExecutor.d = new AtomicReference();
                realmExecutor.e = new AtomicInteger(0);
                realmExecutor.f = new ThreadLocal();
                realmExecutor.g = new TaskCallback(realmExecutor, 0);
                realmExecutor.h = new AtomicBoolean(false);
                realmExecutor.a = newSingleThreadExecutor;
                // When no contact matches the phone number and server id, nothing changes.
                ChatUser findContact = ContactLookup.findContact(phoneNumber, memberServerId, realm);
                if (findContact != null) {
                    String displayName = findContact.getDisplayName();
                    // First case: a contact that has no member and is not marked deleted gets
                    // linked to the GroupRecord for memberServerId.
                    if (findContact.getMember() == null && !findContact.isDeletedMember()) {
                        ((ContactImporter) conversationTask.target).getClass();
                        ExecutorService newSingleThreadExecutor2 = Executors.newSingleThreadExecutor();
                        android.support.v4.media.RealmProvider realmExecutor2 = new android.support.v4.media.RealmProvider(0);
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
                        if (groupRecord == null) {
                            groupRecord = (GroupRecord) realm.i0(GroupRecord.class, memberServerId);
                        }
                        // The record is deactivated only when one was obtained. setMember below
                        // runs either way, so a contact can be given a null member.
                        if (groupRecord != null) {
                            groupRecord.setActive(false);
                        }
                        findContact.setMember(groupRecord);
                        // After linking, the member is refreshed, and a message is inserted with a
                        // new token and the current time.
                        new ChatSyncHelper(2).refreshMember(realm, memberServerId);
                        new CallTaskManager(13).insertMessage(displayName, phoneNumber, memberServerId, ChatActivityUtils.generateToken(), true, "", System.currentTimeMillis(), false, realm);
                        break;
                    } else if (findContact.isDeletedMember()) {
                        new ContactLookup(1);
                        ExecutorService newSingleThreadExecutor3 = Executors.newSingleThreadExecutor();
                        android.support.v4.media.RealmProvider realmExecutor3 = new android.support.v4.media.RealmProvider(0);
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
                        RealmResults results = userQuery.l();
                        io.realm.internal.OsResultsIterator iterator = new RealmCollectionIterator(results);
                        // Every user the results iterator yields is set unavailable before the new
                        // user below is created as available.
                        while (iterator.hasNext()) {
                            ((ChatUser) iterator.next()).setAvailableUser(false);
                        }
                        GroupRecord groupRecord2 = (GroupRecord) SharedStaticHelpers.findFirstEqualTo(realm, GroupRecord.class, "memberServerId", memberServerId);
                        if (groupRecord2 == null) {
                            groupRecord2 = (GroupRecord) realm.i0(GroupRecord.class, memberServerId);
                        }
                        // findContact.getMember() must be non-null here, because the avatar is
                        // copied from it.
                        groupRecord2.setAvatar(findContact.getMember().getAvatar());
                        groupRecord2.setActive(false);
                        // Spaces are stripped from the stored number but kept in the display
                        // number: "012 345" is stored as "012345".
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
                        // Runs after the refresh and removes the member by server id and display
                        // name.
                        CallTaskManager.removeMember(memberServerId, displayName, realm);
                        break;
                    }
                }
                break;
            }
            // Default kind: target is a ChatUser, input the talker id and payload a realm. The
            // index lookup uses that payload realm, not the realm parameter.
            default: {
                ChatUser chatUser2 = (ChatUser) target;
                String talkerId = (String) input;
                n0_2 targetRealm = (n0_2) payload;
                // A null user skips every step, the event included.
                if (chatUser2 != null) {
                    chatUser2.setDeletedMember(true);
                    ContactIndex contactIndex = (ContactIndex) SharedStaticHelpers.findFirstEqualTo(targetRealm, ContactIndex.class, "talkerId", talkerId);
                    if (contactIndex != null) {
                        contactIndex.c();
                    }
                    MemberEvent memberUpdatedEvent = new MemberEvent();
                    memberUpdatedEvent.talkerId = talkerId;
                    // Subscribers receive the talker id with type 9.
                    memberUpdatedEvent.type = 9;
                    EventBus.getDefault().post(memberUpdatedEvent);
                    break;
                }
                break;
            }
        }
    }

    /**
     * The argument order is target, input, payload, kind, which is not the field order. For
     * example, new TaskDispatcher(viewModel, bucketId, title, 0) sets up apply's bucket load.
     */
    public TaskDispatcher(Object obj, Object obj2, Object obj3, int i) {
        this.taskKind = i;
        this.target = obj;
        this.input = obj2;
        this.payload = obj3;
    }

    /**
     * Kind 2 has no case of its own in apply or k; apply2 reads these slots without checking the
     * kind.
     */
    public TaskDispatcher(FileMessageSender fileMessageSender, ArrayList arrayList, String str) {
        this.taskKind = 2;
        this.target = fileMessageSender;
        this.payload = arrayList;
        this.input = str;
    }
}
