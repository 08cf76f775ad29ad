package app.dispatch;

import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.f1_2;

import adapter.GalleryAdapter;

import attachment.AttachmentEntity;

import callresponse.CallResponseHandler;
import callresponse.GroupVerifyCallback;
import callresponse.UpdateResponseHandler;

import calllog.CallLogEntry;

import chatlist.ChatListLoader;

import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatSyncHelper;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.gallery.model.Media;
import com.chat.android.membership.permissionview.PermissionViewActivity;
import com.chat.android.membership.registration.RegisterActivity;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.VideoMessageModel;
import com.chat.android.service.ForegroundNotificationService;
import com.chat.android.service.MemberService;
import com.chat.android.share.ShareActivity;
import com.chat.android.tabPages.TabControllerActivity;
import com.chat.android.util.AppUtil;
import com.chat.android.webrtc.view.CallScreen;

import app.base.AppConfig;
import functional.ValueMapper;

import app.alrinix.AlriNixHolder;
import contacts.PhoneFormatter;

import crypto.SignatureUtils;

import dialogs.DialogUtils;

import download.DownloadTracker;

import entity.Conversation;
import entity.MessageEntity;
import entity.RealmTask;

import events.FinishListener;
import functional.ValuePredicate;
import events.TabReadyListener;

import background.TaskCallback;

import gallery.AlbumInfo;
import gallery.GalleryState;
import gallery.MediaSource;

import groupresponse.GroupResponseHandler;

import groups.GroupEntity;

import holder.AlbumItem;
import app.gallery2.ContactViewHolder;
import holder.GalleryViewHolder;
import app.gallery2.MediaViewHolder2;

import app.ddp.ClientHolder;

import app.sync3.q_2;

import invoke.InvokeCallback;

import io.realm.RealmQuery;
import io.realm.e1_2;
import io.realm.g0_2;
import io.realm.i0_2;
import io.realm.internal.Util;
import io.realm.internal.t_2;
import io.realm.j0_2;
import io.realm.l1_2;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.o1_2;
import io.realm.v1_2;
import io.realm.v_2;

import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.jobs2.CallSyncJob;
import jobs.ServiceUtils;
import jobs.VideoUploadJob;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import listener.ValueConsumer;

import job.s_2;

import mapper.MessageMapper;

import media.SelectableItem;

import app.message.model.MessageModel;

import model.Contact;
import app.chat.model.ContactRecord;

import app.dispatch.i_2;

import org.json.JSONArray;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

import payload.PayloadCallback;

import permissions.PermissionList;

import app.executor.FifthTaskQueue;

import results.RealmResultsCallback;

import section.SectionEntry;

import signal.CallSignalHandler;
import signal.MessageExtras;
import signal.SignalCallbacks;
import signal.TokenCallbacks;
import signal.TokenTask;

import app.upload.StatusCallback;

import tabs.TabTask;

import task.CombinedTask;

import app.fetch.TimeRange;
import timing.TimingEvent;
import timing.TimingObserver;

import app.ui.toast.ToastDuration;

/**
 * One callback type serves many call sites. `kind` picks the branch and `target` is cast to a
 * different type in each branch, so a constructor call must pair them correctly. A wrong pairing
 * only fails, with ClassCastException, when the callback fires.
 */
public final class MultiTaskCallback
        implements ValueConsumer,
        ValueMapper,
        TabReadyListener,
        m0_2,
        RealmResultsCallback,
        ValuePredicate,
        androidx.activity.result.ActivityResultCallback,
        FinishListener,
        StatusCallback,
        RTCStatsCollectorCallback {

    public final int kind;
    public final Object target;

    public MultiTaskCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind, so the target must be a TimingObserver whatever kind was given.
     */
    @Override
    public final void accept(Object value) {
        ((TimingObserver) this.target).onTiming((TimingEvent) value);
    }

    /**
     * Kinds 5 to 11 are listed. Any other kind is treated as a time-range shift.
     */
    @Override
    public final Object apply(Object value) {
        Object result;

        switch (this.kind) {
            case 5: {
                GalleryAdapter adapter = (GalleryAdapter) this.target;
                View view = (View) value;
                // Kinds 5 and 6 differ only in the first argument, 1 here and 0 below.
                result = new GalleryViewHolder(1, view, adapter);
                break;
            }
            case 6: {
                GalleryAdapter adapter = (GalleryAdapter) this.target;
                View view = (View) value;
                result = new GalleryViewHolder(0, view, adapter);
                break;
            }
            case 7: {
                AlriNixHolder adapter = (AlriNixHolder) this.target;
                View view = (View) value;
                result = new ContactViewHolder(view, adapter);
                break;
            }
            case 8: {
                AlriNixHolder adapter = (AlriNixHolder) this.target;
                View view = (View) value;
                result = new MediaViewHolder2(view, adapter);
                break;
            }
            case 9: {
                Media media = (Media) this.target;
                GalleryState state = (GalleryState) value;
                // Swaps in the target as the chosen media and keeps the list and selection as they
                // were.
                result = state.copy(media, state.mediaList, state.selection);
                break;
            }
            case 10: {
                MediaSource source = (MediaSource) this.target;
                GalleryState state = (GalleryState) value;
                Media selected = state.selectedMedia;
                // Without a selection the first item of the source is used.
                result = state.copy(selected == null ? (Media) source.items.get(0) : selected, source.items, state.selection);
                break;
            }
            case 11: {
                Uri selectedUri = (Uri) this.target;
                AlbumInfo album = (AlbumInfo) value;
                Uri albumUri = album.uri;
                String name = album.name;
                int count = album.count;
                String path = album.path;
                // This is a substring match, not equality. A selected URI ending in "/1" also
                // marks an album ending in "/12".
                boolean selected = albumUri.toString().contains(selectedUri.toString());
                result = new AlbumItem(albumUri, name, count, path, selected);
                break;
            }
            default: {
                // Every other kind lands here. The Long in the pair's second slot shifts both ends
                // and the duration is kept. For example, offset 1000 and range 200..500 give
                // 1200..1500. An empty Optional throws NoSuchElementException.
                Optional offset = (Optional) this.target;
                TimeRange range = (TimeRange) value;
                long start = (Long) ((Pair) offset.get()).second + range.start;
                long end = range.end + (Long) ((Pair) offset.get()).second;
                result = new TimeRange(start, end, range.duration);
            }
        }

        return result;
    }

    /**
     * Kind 20 reads a permission result map. Every other kind is read as a ShareActivity result.
     */
    @Override
    public final void onActivityResult(Object value) {
        switch (this.kind) {
            case 20: {
                PermissionViewActivity activity = (PermissionViewActivity) this.target;
                Map results = (Map) value;
                boolean allGranted = true;

                for (String permission : PermissionList.required()) {
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(results.get(permission), Boolean.TRUE)) {
                        allGranted = false;
                    }
                }

                if (allGranted) {
                    activity.onPermissionsHandled();
                } else {
                    activity.onPermissionsHandled();
                }
                break;
            }
            default: {
                ShareActivity activity = (ShareActivity) this.target;
                ActivityResult result = (ActivityResult) value;
                // -1 is Activity.RESULT_OK
                if (result.a == -1) {
                    activity.finish();
                }
            }
        }
    }

    public final void postConversationTask() {
        ConversationActivity activity = (ConversationActivity) this.target;
        AppUtil.post(new androidx.activity.b_2(activity, 11));
    }

    @Override
    public final void onFinished() {
        f1_2 host = (f1_2) this.target;
        host.a();
    }

    /**
     * Returns true only when performReceiveContent gives back null. Below API 25 the permission step is skipped
     * even when flag 1 is set.
     */
    public final boolean commitContent(q_2 contentInfo, int flags, Bundle extras) {
        View view = (View) this.target;
        int sdk = Build.VERSION.SDK_INT;
        // Flag 1 asks for a read permission on the content URI.
        if (sdk >= 25 && (flags & 1) != 0) {
            try {
                ((i_2) contentInfo.b).e();
            } catch (Exception e) {
                // If the permission call throws, nothing is dispatched.
                return false;
            }

            InputContentInfo info = (InputContentInfo) ((i_2) contentInfo.b).c();
            if (extras == null) {
                extras = new Bundle();
            } else {
                // The caller's Bundle is copied, so the added key does not appear in the caller's
                // extras.
                extras = new Bundle(extras);
            }

            // The receiver looks the info up under this exact AndroidX key.
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }

        ClipData clip = new ClipData(((i_2) contentInfo.b).a(), new ClipData.Item(((i_2) contentInfo.b).d()));
        // Source 2 is SOURCE_INPUT_METHOD; the builder picks the platform or compat payload itself.
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clip, 2);

        builder.setLinkUri(((i_2) contentInfo.b).f());
        // Extras may still be null here when the permission step was skipped.
        builder.setExtras(extras);
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    public final void saveRegistration(boolean saved) {
        RegisterActivity activity = (RegisterActivity) this.target;

        // Nothing happens when saved is false.
        if (saved) {
            activity.startSaving();
            activity.saveStartTime = System.currentTimeMillis();
            int counter = 1;

            // Timed busy loop; a slow run marks the "saveSet" preference.
            for (int i = 0; i < 100000; i++) {
                counter++;
                int ratio = counter / counter;
            }

            if (System.currentTimeMillis() - activity.saveStartTime > 200L) {
                new AppConfig();
                // This only ever sets the preference to true and never clears it.
                activity.getApplicationContext().getSharedPreferences("prefs", 0).edit().putBoolean("saveSet", true).apply();
            }

            counter += 75;
            activity.saveStartTime = counter;
        }
    }

    @Override
    public final void onTabReady() {
        TabControllerActivity activity = (TabControllerActivity) this.target;
        AppUtil.post(new TabTask(activity, 1));
    }

    /**
     * Kind 15 syncs chats, kind 19 replays stored pending methods, and any other kind updates
     * members.
     */
    @Override
    public final void apply2(Object value, n0_2 realm) {
        switch (this.kind) {
            case 15: {
                ChatSyncHelper syncHelper = (ChatSyncHelper) this.target;
                i0_2 conversations = (v1_2) value;

                // A transaction is opened only when there is a non-null result that passes the
                // check. All syncChat calls then share that one transaction.
                if (conversations != null && conversations.v.i()) {
                    realm.beginTransaction();
                    t_2 iterator = new g0_2(conversations);
                    while (iterator.hasNext()) {
                        syncHelper.syncChat(0, realm, ((Conversation) iterator.next()).getTalkerId());
                    }
                    realm.I();
                }
                break;
            }

            case 19: {
                j0_2 pendingMethods = (j0_2) value;
                // These handlers are created once per batch and shared by every method replayed
                // from it.
                CallSignalHandler messageHandler = new CallSignalHandler(11, null);
                SignalCallbacks signalCallbacks = new SignalCallbacks(10);
                CallSignalHandler groupHandler = new CallSignalHandler(10, null);

                if (pendingMethods != null && pendingMethods.size() != 0) {
                    HashSet<String> seenKeys = new HashSet<>();
                    t_2 iterator = new g0_2(pendingMethods);

                    while (iterator.hasNext()) {
                        ContactRecord method = (ContactRecord) iterator.next();
                        // Null entries and entries failing the check are skipped.
                        if (method != null && o1_2.e(method)) {
                            // The key joins name, params and talker id with no separator. For
                            // example "x" + "[1]" + "2" gives "x[1]2", so different splits of the
                            // same text count as the same call.
                            String key = method.getMethodName() + method.getParams() + method.getTalkerId();
                            // Comparing sizes is the same as checking the result of add. Only the
                            // first occurrence of a key is replayed; later ones go to the cleanup
                            // branch below.
                            int sizeBefore = seenKeys.size();
                            seenKeys.add(key);

                            if (sizeBefore != seenKeys.size()) {
                                int methodId = method.getMethodId();
                                String methodName = method.getMethodName();
                                String params = method.getParams();
                                int length;
                                String methodIdText;
                                Object[] args;

                                // Params must parse as a JSON array. A method whose params fail to
                                // parse is skipped entirely, and it also never reaches the
                                // duplicate cleanup.
                                try {
                                    JSONArray array = new JSONArray(params);
                                    length = array.length();
                                    // The numeric method id becomes the invocation id. For
                                    // example, 42 gives "42".
                                    methodIdText = "" + methodId;
                                    args = new Object[length];

                                    for (int i = 0; i < length; i++) {
                                        args[i] = array.get(i);
                                    }
                                } catch (Exception e) {
                                    continue;
                                }

                                try {
                                    switch (methodName) {
                                        case "setMessageSeenBetween": {
                                            // Going through a string accepts both Integer and Long
                                            // from JSONArray.get. For example Integer 7 becomes
                                            // 7L.
                                            long fromId = Long.parseLong("" + args[0]);
                                            long toId = Long.parseLong("" + args[1]);
                                            String talkerId = (String) args[2];
                                            Object[] seenArgs = new Object[3];
                                            seenArgs[0] = fromId;
                                            seenArgs[1] = toId;
                                            seenArgs[2] = talkerId;
                                            ClientHolder.client.callWithId(methodIdText, "setMessageSeenBetween", seenArgs, new InvokeCallback(messageHandler, 6));
                                            break;
                                        }
                                        case "getMemberId":
                                            ClientHolder.client.callWithId(methodIdText, "getMemberId", args, new InvokeCallback(signalCallbacks, 5));
                                            break;
                                        // The stored args are not used; only the method id is
                                        // passed on.
                                        case "updatePNToken": {
                                            TokenCallbacks tokenCallbacks = new TokenCallbacks(0);
                                            TokenTask tokenTask = new TokenTask(methodIdText, 7);
                                            new FifthTaskQueue().enqueue(new CombinedTask(9, tokenCallbacks, tokenTask));
                                            break;
                                        }
                                        case "finishCall": {
                                            // Reason stays -1 unless exactly four args are stored.
                                            // The second arg is never passed on.
                                            int reason = -1;
                                            if (length == 4) {
                                                reason = (Integer) args[3];
                                            }
                                            new CallSignalHandler(9, null).finishCall(methodIdText, (String) args[0], reason, (String) args[2]);
                                            break;
                                        }
                                        case "answerCall": {
                                            int callOption;
                                            // The call option is -1 unless exactly five args are
                                            // stored.
                                            if (length == 5) {
                                                callOption = (Integer) args[4];
                                            } else {
                                                callOption = -1;
                                            }
                                            new CallSignalHandler(9, null)
                                                    .answerCall(methodIdText, (String) args[0], (String) args[1], (Integer) args[2],
                                                    (String) args[3], callOption);
                                            break;
                                        }
                                        case "startRinging":
                                            CallSignalHandler.startRinging(methodIdText, (String) args[0], (String) args[1]);
                                            break;
                                        case "sendICEInfo": {
                                            String first = (String) args[0];
                                            Object second = args[1];
                                            CallSignalHandler.sendIceInfo(methodIdText, first, (String) second, (String) args[2]);
                                            break;
                                        }
                                        case "connectionEstablished": {
                                            Object[] connectionArgs = new Object[1];
                                            connectionArgs[0] = (String) args[0];
                                            ClientHolder.client.callWithId(methodIdText, "connectionEstablished", connectionArgs, new CallResponseHandler(2));
                                            break;
                                        }
                                        case "updateCallOption":
                                            ClientHolder.client.callWithId(methodIdText, "updateCallOption", args, new CallResponseHandler(3));
                                            break;
                                        case "sendUnknown":
                                            ClientHolder.client.callWithId(methodIdText, "sendUnknown", args, new PayloadCallback(9, messageHandler, args));
                                            break;
                                        case "uu": {
                                            Object[] updateArgs = new Object[2];
                                            updateArgs[0] = (String) args[0];
                                            // Each replay sends a fresh random UUID, so two
                                            // replays never share one.
                                            updateArgs[1] = UUID.randomUUID().toString();
                                            ClientHolder.client.callWithId(methodIdText, "uu", updateArgs, new UpdateResponseHandler(1));
                                            break;
                                        }
                                        case "verifyGroupMessage": {
                                            Object[] verifyArgs = new Object[2];
                                            String groupId = (String) args[0];
                                            verifyArgs[0] = groupId;
                                            int messageCount = (Integer) args[1];
                                            verifyArgs[1] = messageCount;
                                            ClientHolder.client.callWithId(methodIdText, "verifyGroupMessage", verifyArgs,
                                                    new GroupVerifyCallback(groupHandler, messageCount, groupId, 3));
                                            break;
                                        }
                                        case "addGroupMember": {
                                            Object[] memberArgs = new Object[3];
                                            memberArgs[0] = (String) args[0];
                                            List members = (List) args[1];
                                            memberArgs[1] = members;
                                            int groupType = (Integer) args[2];
                                            memberArgs[2] = groupType;
                                            ClientHolder.client.callWithId(methodIdText, "addGroupMember", memberArgs, new PayloadCallback(7, groupHandler, members));
                                            break;
                                        }
                                        case "leaveGroup": {
                                            Object[] leaveArgs = new Object[2];
                                            leaveArgs[0] = (String) args[0];
                                            int groupType = (Integer) args[1];
                                            leaveArgs[1] = groupType;
                                            ClientHolder.client.callWithId(methodIdText, "leaveGroup", leaveArgs, new GroupResponseHandler(0));
                                            break;
                                        }
                                        case "deleteGroup": {
                                            Object[] deleteArgs = new Object[2];
                                            deleteArgs[0] = (String) args[0];
                                            int groupType = (Integer) args[1];
                                            deleteArgs[1] = groupType;
                                            ClientHolder.client.callWithId(methodIdText, "deleteGroup", deleteArgs, new GroupResponseHandler(1));
                                            break;
                                        }
                                        case "updateGroupTitle": {
                                            String groupId = (String) args[0];
                                            String title = (String) args[1];
                                            int groupType = (Integer) args[2];
                                            // A null title sends nothing.
                                            if (title == null) {
                                                break;
                                            }
                                            Object[] titleArgs = new Object[3];
                                            titleArgs[0] = groupId;
                                            titleArgs[1] = title;
                                            titleArgs[2] = groupType;
                                            ClientHolder.client.callWithId(methodIdText, "updateGroupTitle", titleArgs, new PayloadCallback(8, groupHandler, title));
                                            break;
                                        }
                                        case "switchCallType":
                                            // With five args the fifth is passed and otherwise
                                            // null is sent. In both branches the third arg goes
                                            // before the second.
                                            if (length == 5) {
                                                String callId = (String) args[0];
                                                String callType = (String) args[1];
                                                CallSignalHandler.switchCallType(callId, (Integer) args[2], callType, (Integer) args[3],
                                                        (String) args[4]);
                                            } else {
                                                String callId = (String) args[0];
                                                String callType = (String) args[1];
                                                int firstValue = (Integer) args[2];
                                                int secondValue = (Integer) args[3];
                                                CallSignalHandler.switchCallType(callId, firstValue, callType, secondValue, null);
                                            }
                                            break;
                                        default:
                                            // Only the method id is reported for names not listed
                                            // above.
                                            SignalCallbacks.onUnknownMethod(methodIdText);
                                            break;
                                    }
                                } catch (Exception e) {
                                    // A failing method is skipped; the remaining ones are still sent.
                                }
                            } else {
                                // Same call seen twice: drop the stored copies once more than ten pile up.
                                int methodId = method.getMethodId();
                                // The row is looked up again by id, then every stored row with the
                                // same name, params and talker id is counted.
                                RealmQuery byIdQuery = realm.n0(ContactRecord.class);
                                byIdQuery.i("methodId", methodId);
                                ContactRecord stored = (ContactRecord) byIdQuery.n();
                                if (stored != null) {
                                    String methodName = stored.getMethodName();
                                    String params = stored.getParams();
                                    String talkerId = stored.getTalkerId();
                                    RealmQuery sameQuery = realm.n0(ContactRecord.class);
                                    sameQuery.k("methodName", methodName);
                                    sameQuery.k("params", params);
                                    sameQuery.k("talkerId", talkerId);
                                    i0_2 copies = sameQuery.l();
                                    // The check is strict. Ten matching rows are left alone, and
                                    // only the eleventh opens the transaction.
                                    if (copies.size() > 10) {
                                        realm.beginTransaction();
                                        copies.f();
                                        realm.I();
                                    }
                                }
                            }
                        }
                    }
                }

                // This line is also reached for a null or empty list.
                CallSyncJob.release(realm);
                break;
            }

            default: {
                MemberService service = (MemberService) this.target;
                androidx.core.util.Pair pair = (androidx.core.util.Pair) value;

                // The callees are Kotlin code and may throw SignatureException without declaring it.
                try {
                    // A null pair asks for all members. Otherwise the member id is signed and sent
                    // with the pair's Boolean.
                    if (pair != null) {
                        Object memberId = pair.first;
                        service.updateMember((String) memberId, SignatureUtils.sign((String) memberId), (Boolean) pair.second);
                    } else {
                        service.requestMembers(true);
                    }
                } catch (Exception e) {
                    // Only SignatureException is logged and swallowed. Anything else propagates.
                    if (!(e instanceof SignatureException)) {
                        throw e;
                    }
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void k(n0_2 realm) {
        ToastDuration duration = ToastDuration.Short;

        switch (this.kind) {
            case 13: {
                v1_2 attachments = (v1_2) this.target;
                t_2 iterator = new g0_2(attachments);

                // Once one job is scheduled, VideoUploadJob.current is set, so every later
                // attachment in this loop is skipped. A single call schedules at most one upload,
                // and none if one is already current.
                while (iterator.hasNext()) {
                    AttachmentEntity attachment = (AttachmentEntity) iterator.next();
                    String attachmentId = attachment.getId();
                    RealmQuery query = realm.n0(MessageEntity.class);
                    query.r("attachment");
                    query.k("attachment.id", attachmentId);
                    MessageEntity message = (MessageEntity) query.n();
                    if (message != null) {
                        String messageId = message.getMessageId();
                        // Attachments whose message is still downloading are skipped.
                        if (DownloadTracker.activeIds.contains(messageId)) {
                            continue;
                        }

                        String id = attachment.getId();
                        if (ServiceUtils.isRunning(ForegroundNotificationService.class)) {
                            AttachmentMessageModel current = VideoUploadJob.current;
                            if (current != null && current.mimeType.equals(id)) {
                                continue;
                            }
                        }

                        if (VideoUploadJob.current != null) {
                            continue;
                        }

                        MessageModel model = MessageMapper.toModel(message, MessageExtras.load(message, realm));
                        VideoUploadJob job = new VideoUploadJob(MyApplication.getContext(), id);
                        // Current is set before the work is enqueued. The mapped model must be a
                        // VideoMessageModel or the cast throws.
                        VideoUploadJob.current = (VideoMessageModel) model;
                        s_2 workManager = MyApplication.getInstance().networkMonitor.workManager;
                        new n2.c_2(workManager, Collections.singletonList(job)).g();
                    }
                }

                return;
            }
            case 14:
                ((RealmTask) this.target).run();
                return;
            case 16: {
                ChatSyncHelper syncHelper = (ChatSyncHelper) ((ChatListLoader) this.target).syncHelper;
                RealmQuery sectionQuery = realm.n0(SectionEntry.class);
                sectionQuery.a();
                sectionQuery.k("indexedName", "0");
                sectionQuery.x();
                sectionQuery.k("indexedName", "1");
                sectionQuery.x();
                sectionQuery.k("indexedName", "2");
                sectionQuery.g();
                v1_2 sections = sectionQuery.l();
                if (!sections.isEmpty()) {
                    sections.f();
                }

                RealmQuery conversationQuery = realm.n0(Conversation.class);
                conversationQuery.y("lastMessageTimeStamp", 2);
                v1_2 conversations = conversationQuery.l();
                RealmQuery contactQuery = realm.n0(Contact.class);
                contactQuery.w("displayName", "Unknown");
                contactQuery.w("displayName", MyApplication.getContext().getString(R.string.unknownMember));
                contactQuery.h("isDeletedMember", Boolean.FALSE);
                contactQuery.r("member");
                contactQuery.b.h();
                contactQuery.y("displayNameLowerCase", 1);
                v1_2 contacts = contactQuery.l();
                e1_2 remainingContacts = new e1_2();
                // This is a separate list, so removing matched contacts does not touch the query
                // result. Section "1" then holds only contacts with no conversation.
                remainingContacts.addAll(contacts.subList(0, contacts.size()));
                // The three sections are removed before any are added again, so a rebuild never
                // leaves duplicate headers.
                syncHelper.removeSection("2", realm);
                syncHelper.removeSection("0", realm);
                syncHelper.removeSection("1", realm);

                if (!conversations.isEmpty()) {
                    ((SectionEntry) realm.i0(SectionEntry.class, syncHelper.sectionIds.nextId(realm))).setIndexedName("0");
                    t_2 iterator = new g0_2(conversations);

                    while (iterator.hasNext()) {
                        Conversation conversation = (Conversation) iterator.next();
                        // An empty talker id passes a null group to addGroupRow.
                        if (conversation.isGroup()) {
                            String groupId = conversation.getTalkerId();
                            GroupEntity group;
                            if (!groupId.equals("")) {
                                RealmQuery groupQuery = RealmQueries.queryByField(realm, GroupEntity.class, "groupServerId", groupId);
                                groupQuery.k("groupClientId", groupId);
                                group = (GroupEntity) groupQuery.n();
                            } else {
                                group = null;
                            }

                            syncHelper.addGroupRow(group, realm);
                            continue;
                        }

                        // The executor wrapper below is set up but never used.
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        android.support.v4.media.d_2 serialExecutor = new android.support.v4.media.d_2(0);
                        serialExecutor.b = new Object();
                        serialExecutor.c = new AtomicReference<>();
                        serialExecutor.d = new AtomicReference<>();
                        serialExecutor.e = new AtomicInteger(0);
                        serialExecutor.f = new ThreadLocal<>();
                        serialExecutor.g = new TaskCallback(serialExecutor, 0);
                        serialExecutor.h = new AtomicBoolean(false);
                        serialExecutor.a = executorService;

                        String memberId = conversation.getTalkerId();
                        RealmQuery memberQuery = realm.n0(Contact.class);
                        memberQuery.k("member.memberServerId", memberId);
                        memberQuery.h("isDeletedMember", Boolean.FALSE);
                        Contact contact = (Contact) memberQuery.n();
                        syncHelper.addContactRow(contact, 0, realm);
                        if (contact != null) {
                            remainingContacts.remove(contact);
                        }
                    }

                    // The "1" header is only added if at least one contact remains.
                    boolean headerAdded = false;
                    for (Contact contact : (Iterable<Contact>) remainingContacts) {
                        if (!headerAdded) {
                            ((SectionEntry) realm.i0(SectionEntry.class, syncHelper.sectionIds.nextId(realm))).setIndexedName("1");
                            headerAdded = true;
                        }

                        // Null contacts are skipped but do not stop the loop.
                        if (contact != null) {
                            syncHelper.addContactRow(contact, 1, realm);
                        }
                    }
                } else if (contacts.size() > 0) {
                    RealmQuery otherContactsQuery = contacts.j();
                    PhoneFormatter formatter = new PhoneFormatter(12);
                    Context context = MyApplication.getContext();
                    new AppConfig();
                    otherContactsQuery.w("phoneNumberDisplay",
                            formatter.format(context.getApplicationContext().getSharedPreferences("prefs", 0)
                            .getString("pN", "")));
                    otherContactsQuery.y("displayNameLowerCase", 1);
                    v1_2 otherContacts = otherContactsQuery.l();
                    ((SectionEntry) realm.i0(SectionEntry.class, syncHelper.sectionIds.nextId(realm))).setIndexedName("2");
                    t_2 iterator = new g0_2(otherContacts);

                    while (iterator.hasNext()) {
                        syncHelper.addContactRow((Contact) iterator.next(), 2, realm);
                    }
                }

                return;
            }

            case 17: {
                e1_2 objects = (e1_2) this.target;
                v_2[] importFlags = new v_2[0];
                // A null target copies nothing.
                if (objects == null) {
                    new ArrayList<>(0);
                } else {
                    ArrayList copies = new ArrayList<>(objects.size());
                    HashMap cache = new HashMap<>();
                    Set flags = Util.d(importFlags);

                    for (l1_2 object : (Iterable<l1_2>) objects) {
                        if (object == null) {
                            // A null element aborts the copy, and elements before it have already
                            // been passed to realm.e0.
                            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
                        }

                        copies.add(realm.e0(object, true, cache, flags));
                    }
                }

                return;
            }

            case 27: {
                LinkedHashSet entries = (LinkedHashSet) this.target;
                // Iterating a copy keeps the loop valid even if deleteEntry changes the set.
                Iterator iterator = new LinkedList<>(entries).iterator();

                while (iterator.hasNext()) {
                    CallTaskManager.deleteEntry((CallLogEntry) iterator.next(), realm);
                }

                // One toast is shown after all entries, not one per entry.
                DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getContext().getString(R.string.deleted), duration);
                return;
            }

            default: {
                LinkedList conversations = (LinkedList) this.target;

                for (Conversation conversation : new LinkedList<Conversation>(conversations)) {
                    // The first null or failing entry stops the whole loop. Conversations already
                    // handled stay deleted, later ones are left, and no toast is shown.
                    if (conversation == null || !o1_2.e(conversation)) {
                        return;
                    }

                    String talkerId = conversation.getTalkerId();
                    GroupEntity group;
                    if (!talkerId.equals("")) {
                        RealmQuery groupQuery = RealmQueries.queryByField(realm, GroupEntity.class, "groupServerId", talkerId);
                        groupQuery.k("groupClientId", talkerId);
                        group = (GroupEntity) groupQuery.n();
                    } else {
                        group = null;
                    }

                    // This is false when there is no matching group or the talker id is empty.
                    boolean activeGroup = group != null && GroupEntity.isActive(group.getStatus());
                    new CallTaskManager(6).deleteConversation(talkerId, activeGroup, realm);
                }

                DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getContext().getString(R.string.deleted), duration);
            }
        }
    }

    @Override
    public final void onStatsDelivered(RTCStatsReport report) {
        CallScreen.onStatsReport((CallScreen) this.target, report);
    }

    @Override
    public final boolean test(Object value) {
        SelectableItem current = (SelectableItem) this.target;
        String otherId = ((SelectableItem) value).id;
        String currentId = current.id;
        // Null-safe equality, so two null ids count as a match.
        return otherId == currentId || otherId != null && otherId.equals(currentId);
    }
}
