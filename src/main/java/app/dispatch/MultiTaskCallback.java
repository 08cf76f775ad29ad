/*
 * Packs many small callbacks into one class. The int kind chosen at construction picks which
 * branch each interface method runs, and target is cast to whatever that branch needs. apply turns
 * inflated views into gallery and contact view holders, rebuilds MediaRepositoryState values, or
 * shifts a TimeRange. onActivityResult handles a permission request and a share result. apply2 and
 * k work against the realm handle they are given: syncing chats, replaying stored pending server
 * calls, rebuilding contact index sections, scheduling a video compression job, and deleting
 * records. Nothing checks that kind and target match, so a wrong pairing only shows up as a
 * ClassCastException when the callback fires.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.activity.result.ActivityResult;

import app.gallery.GallerySelectionUpdater;

import attachment.model.Attachment;

import app.callback.ErrorToastCallback;
import app.callback.MessageSeenCallback;
import app.callback.ToastCallback;

import app.model.CachedRecord;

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
import com.chat.android.util.AppUtil;
import com.chat.android.webrtc.view.CallScreen;

import app.base.AppConfig;
import functional.ValueMapper;

import app.alrinix.AlriNixHolder;
import app.alrinix.ActionHandler;

import crypto.SignatureUtils;

import dialogs.DialogUtils;

import app.media3.MediaUtils;

import app.model2.LastMessage;
import app.model2.Message2;

import background.TaskCallback;

import app.mediastate.MediaRepositoryState;
import app.gallery.MediaListHolder;

import app.group4.GroupInfo;

import app.gallery2.ContactViewHolder;
import app.gallery2.MediaItemViewHolder;
import app.gallery2.SelectedMediaViewHolder;

import app.ddp.ClientHolder;

import app.chat.sync.ChatQueries;
import app.chat.sync.TypedHandler;
import app.chat.task2.ChatTask;
import app.call6.MediaHelper;
import app.call6.RealmQueryFactory;

import io.realm.RealmQuery;
import io.realm.RealmList;
import io.realm.RealmCollectionIterator;
import io.realm.OrderedRealmCollectionImpl;
import io.realm.internal.Util;
import io.realm.internal.OsResultsIterator;
import io.realm.OrderedRealmCollectionSnapshot;
import io.realm.RealmModel;
import io.realm.m0_2;
import io.realm.n0_2;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.ImportFlag;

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
import app.jobs2.ServiceOperationsJob;
import app.jobs2.VideoCompressTask;

import job.JobManager;
import common.JobChain;

import app.message.parse.MessageParsers;

import app.message.model.MessageModel;

import app.chat.model.ChatUser;
import app.chat.model.ContactRecord;

import org.json.JSONArray;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

import app.permission.NetworkUtils;

import app.executor.FifthTaskQueue;

import app.realm.callback.RealmCallback;

import share.ContactIndex;

import app.call6.CallManager;
import app.call6.ItemLookup;

import app.fetch.TimeRange;

import app.ui.toast.ToastDuration;

public final class MultiTaskCallback
        implements ValueMapper,
        core.ResultMapper,
        m0_2,
        RealmCallback,
        androidx.activity.result.ActivityResultCallback,
        RTCStatsCollectorCallback {

    /**
     * Chooses the branch in every callback method. Each method has its own set of kinds: apply
     * uses 5 to 11, onActivityResult uses 20, apply2 uses 15 and 19, and k uses 13, 14, 16, 17 and
     * 27. Any other value falls into that method's default branch, which casts target to its own
     * type. For example, an instance with kind 15 whose apply is called lands in apply's default
     * and tries to cast its ChatSyncHelper target to Optional.
     */
    public final int kind;
    /**
     * The object the selected branch acts on. Its expected type depends on both kind and the
     * method being called. It is final and set once.
     */
    public final Object target;

    /**
     * Stores both values with no validation; a mismatched pair fails only when a callback runs.
     */
    public MultiTaskCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        Object result;

        switch (this.kind) {
            case 5: {
                // Kinds 5 and 6 differ only in the first int given to MediaItemViewHolder, 1 here
                // and 0 below; the view and adapter are passed the same way.
                GallerySelectionUpdater adapter = (GallerySelectionUpdater) this.target;
                View view = (View) value;
                result = new MediaItemViewHolder(1, view, adapter);
                break;
            }
            case 6: {
                GallerySelectionUpdater adapter = (GallerySelectionUpdater) this.target;
                View view = (View) value;
                result = new MediaItemViewHolder(0, view, adapter);
                break;
            }
            case 7: {
                // Kinds 7 and 8 both expect an AlriNixHolder target and differ only in the holder
                // class they build.
                AlriNixHolder adapter = (AlriNixHolder) this.target;
                View view = (View) value;
                result = new ContactViewHolder(view, adapter);
                break;
            }
            case 8: {
                AlriNixHolder adapter = (AlriNixHolder) this.target;
                View view = (View) value;
                result = new SelectedMediaViewHolder(view, adapter);
                break;
            }
            case 9: {
                Media media = (Media) this.target;
                MediaRepositoryState state = (MediaRepositoryState) value;
                // Swaps in the target media as the first copy argument and keeps the state's own
                // selectedMedia and touchEnabled.
                result = state.copy(media, state.selectedMedia, state.touchEnabled);
                break;
            }
            case 10: {
                MediaListHolder source = (MediaListHolder) this.target;
                MediaRepositoryState state = (MediaRepositoryState) value;
                // Unlike kind 9, the second copy argument is replaced by the source's items, so
                // the state takes on a new list and keeps its current focus.
                Media selected = state.focusedMedia;
                // Without a selection the first item of the source is used.
                result = state.copy(selected == null ? (Media) source.items.get(0) : selected, source.items, state.touchEnabled);
                break;
            }
            case 11:
                // Album rows (AlbumInfo to AlbumItem with a selected flag) of a gallery version
                // this app doesn't hold; no caller builds this kind.
                throw new UnsupportedOperationException("kind 11: album rows");
            default: {
                // Target is an Optional holding a Pair whose second element is a Long offset. An
                // empty Optional makes get() throw NoSuchElementException, and a null Long fails
                // on unboxing.
                Optional offset = (Optional) this.target;
                TimeRange range = (TimeRange) value;
                // Both bounds move by the same offset and lengthBytes is kept. Example: offset
                // 1000, range.offset 200 and startTimeUs 5000 give TimeRange(1200, 6000,
                // lengthBytes).
                long start = (Long) ((Pair) offset.get()).second + range.offset;
                long end = range.startTimeUs + (Long) ((Pair) offset.get()).second;
                result = new TimeRange(start, end, range.lengthBytes);
            }
        }

        return result;
    }

    @Override
    public final void onActivityResult(Object value) {
        switch (this.kind) {
            case 20: {
                PermissionViewActivity activity = (PermissionViewActivity) this.target;
                Map results = (Map) value;
                boolean allGranted = true;

                // Every required permission must map to Boolean.TRUE. A missing key yields null,
                // which counts as not granted. Example: with required [CAMERA, RECORD_AUDIO] and
                // results {CAMERA: true}, allGranted ends up false.
                for (String permission : NetworkUtils.getRequiredPermissions()) {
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
                // The share screen closes only on RESULT_OK; a cancelled or failed result leaves
                // it open.
                ShareActivity activity = (ShareActivity) this.target;
                ActivityResult result = (ActivityResult) value;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Hands AppUtil.post a runnable built from the conversation activity and code 11 instead of
     * running the work inline.
     */
    public final void postConversationTask() {
        ConversationActivity activity = (ConversationActivity) this.target;
        AppUtil.post(new androidx.activity.TargetActionRunnable(activity, 11));
    }

    /**
     * Does nothing when saved is false. Otherwise it starts saving and stamps saveStartTime before
     * the timed loop below.
     */
    public final void saveRegistration(boolean saved) {
        RegisterActivity activity = (RegisterActivity) this.target;

        if (saved) {
            activity.startSaving();
            activity.saveStartTime = System.currentTimeMillis();
            int counter = 1;

            // Timed busy loop; a slow run marks the "saveSet" preference.
            for (int i = 0; i < 100000; i++) {
                counter++;
                int ratio = counter / counter;
            }

            // The 200 ms threshold is measured from the timestamp taken just before the loop.
            if (System.currentTimeMillis() - activity.saveStartTime > 200L) {
                new AppConfig();
                activity.getApplicationContext().getSharedPreferences("prefs", 0).edit().putBoolean("saveSet", true).apply();
            }

            // counter starts at 1 and is incremented 100000 times, reaching 100001, so
            // saveStartTime ends up as 100076 rather than a clock reading.
            counter += 75;
            activity.saveStartTime = counter;
        }
    }

    @Override
    public final void apply2(Object value, n0_2 realm) {
        switch (this.kind) {
            case 15: {
                ChatSyncHelper syncHelper = (ChatSyncHelper) this.target;
                OrderedRealmCollectionImpl conversations = (RealmResults) value;

                // Null results skip the work entirely. A single transaction is opened before the
                // loop so that every syncChat call, each given 0 and the conversation's talker id,
                // runs inside it.
                if (conversations != null && conversations.v.i()) {
                    realm.beginTransaction();
                    OsResultsIterator iterator = new RealmCollectionIterator(conversations);
                    while (iterator.hasNext()) {
                        syncHelper.syncChat(0, realm, ((LastMessage) iterator.next()).getTalkerId());
                    }
                    realm.I();
                }
                break;
            }

            case 19: {
                // Value is a snapshot of stored ContactRecord entries, each describing a server
                // call to replay. Only the first record for each distinct name, params and talker
                // id combination is sent.
                OrderedRealmCollectionSnapshot pendingMethods = (OrderedRealmCollectionSnapshot) value;

                if (pendingMethods != null && pendingMethods.size() != 0) {
                    HashSet<String> seenKeys = new HashSet<>();
                    OsResultsIterator iterator = new RealmCollectionIterator(pendingMethods);

                    while (iterator.hasNext()) {
                        ContactRecord method = (ContactRecord) iterator.next();
                        // Null or no-longer-valid records are skipped without any other effect.
                        if (method != null && RealmObject.isValid(method)) {
                            String key = method.getMethodName() + method.getParams() + method.getTalkerId();
                            // A size change tells whether add inserted a new key. Example: two
                            // records with identical name, params and talker id send the first
                            // one, and the second goes to the duplicate branch.
                            int sizeBefore = seenKeys.size();
                            seenKeys.add(key);

                            if (sizeBefore != seenKeys.size()) {
                                int methodId = method.getMethodId();
                                String methodName = method.getMethodName();
                                String params = method.getParams();
                                int length;
                                String methodIdText;
                                Object[] args;

                                try {
                                    // params must be JSON array text. If parsing fails, the record
                                    // is skipped with nothing sent or removed. methodIdText is the
                                    // decimal method id and serves as the call id for the client.
                                    JSONArray array = new JSONArray(params);
                                    length = array.length();
                                    methodIdText = "" + methodId;
                                    args = new Object[length];

                                    for (int i = 0; i < length; i++) {
                                        args[i] = array.get(i);
                                    }
                                } catch (Exception e) {
                                    continue;
                                }

                                try {
                                    // Each case casts elements of args to fixed types. A wrong
                                    // type or a too-short array throws inside this try, and that
                                    // one record is dropped.
                                    switch (methodName) {
                                        case "setMessageSeenBetween": {
                                            // Going through a string accepts either an Integer or
                                            // a Long from the JSON array. Example: Integer 5
                                            // becomes "5" and then 5L.
                                            long fromId = Long.parseLong("" + args[0]);
                                            long toId = Long.parseLong("" + args[1]);
                                            String talkerId = (String) args[2];
                                            Object[] seenArgs = new Object[3];
                                            seenArgs[0] = fromId;
                                            seenArgs[1] = toId;
                                            seenArgs[2] = talkerId;
                                            ClientHolder.client.callWithId(methodIdText, "setMessageSeenBetween", seenArgs, new MessageSeenCallback(new TypedHandler(9), fromId, toId, talkerId));
                                            break;
                                        }
                                        case "getMemberId":
                                            // getMemberId, updateCallOption and sendUnknown
                                            // forward the parsed args unchanged.
                                            ClientHolder.client.callWithId(methodIdText, "getMemberId", args, new ToastCallback(1));
                                            break;
                                        case "updatePNToken": {
                                            // Ignores the args and queues a ChatTask on a
                                            // FifthTaskQueue carrying only the method id.
                                            ChatQueries tokenCallbacks = new ChatQueries(0);
                                            RealmQueryFactory tokenTask = new RealmQueryFactory(methodIdText, 7);
                                            new FifthTaskQueue().enqueue(new ChatTask(9, tokenCallbacks, tokenTask));
                                            break;
                                        }
                                        case "finishCall": {
                                            // The reason is taken from args[3] only when exactly
                                            // four elements are present, otherwise it is -1.
                                            // Example: ["c1", "x", "y", 2] ends the call with
                                            // reason 2.
                                            int reason = -1;
                                            if (length == 4) {
                                                reason = (Integer) args[3];
                                            }
                                            CallManager.endCall(methodIdText, (String) args[0], reason, (String) args[2]);
                                            break;
                                        }
                                        case "answerCall": {
                                            // The call option comes from args[4] when there are
                                            // exactly five elements, otherwise it is -1. The first
                                            // four elements are cast to String, String, Integer
                                            // and String.
                                            int callOption;
                                            if (length == 5) {
                                                callOption = (Integer) args[4];
                                            } else {
                                                callOption = -1;
                                            }
                                            new CallManager(9, null)
                                                    .answerCall(methodIdText, (String) args[0], (String) args[1], (Integer) args[2],
                                                    (String) args[3], callOption);
                                            break;
                                        }
                                        case "startRinging":
                                            CallManager.startRinging(methodIdText, (String) args[0], (String) args[1]);
                                            break;
                                        case "sendICEInfo": {
                                            String first = (String) args[0];
                                            Object second = args[1];
                                            // The second element must also be a String, or the
                                            // cast throws and the record is skipped.
                                            CallManager.sendIceInfo(methodIdText, first, (String) second, (String) args[2]);
                                            break;
                                        }
                                        case "connectionEstablished": {
                                            // Only the first element is sent, even if the stored
                                            // params hold more.
                                            Object[] connectionArgs = new Object[1];
                                            connectionArgs[0] = (String) args[0];
                                            ClientHolder.client.callWithId(methodIdText, "connectionEstablished", connectionArgs, new ErrorToastCallback(2));
                                            break;
                                        }
                                        case "updateCallOption":
                                            ClientHolder.client.callWithId(methodIdText, "updateCallOption", args, new ErrorToastCallback(3));
                                            break;
                                        case "sendUnknown":
                                            ClientHolder.client.callWithId(methodIdText, "sendUnknown", args, new ToastCallback(1));
                                            break;
                                        case "uu": {
                                            Object[] updateArgs = new Object[2];
                                            updateArgs[0] = (String) args[0];
                                            // A fresh random UUID is generated on every replay, so
                                            // repeated replays of the same record send different
                                            // second values.
                                            updateArgs[1] = UUID.randomUUID().toString();
                                            ClientHolder.client.callWithId(methodIdText, "uu", updateArgs, new ToastCallback(1));
                                            break;
                                        }
                                        case "verifyGroupMessage": {
                                            Object[] verifyArgs = new Object[2];
                                            String groupId = (String) args[0];
                                            verifyArgs[0] = groupId;
                                            // The count must come out of JSON as an Integer; a
                                            // number that org.json parses as a Long fails the cast
                                            // and is caught below.
                                            int messageCount = (Integer) args[1];
                                            verifyArgs[1] = messageCount;
                                            ClientHolder.client.callWithId(methodIdText, "verifyGroupMessage", verifyArgs,
                                                    new ToastCallback(1));
                                            break;
                                        }
                                        case "addGroupMember": {
                                            Object[] memberArgs = new Object[3];
                                            memberArgs[0] = (String) args[0];
                                            List members = (List) args[1];
                                            memberArgs[1] = members;
                                            // Three elements are required: a String, a List and an
                                            // Integer.
                                            int groupType = (Integer) args[2];
                                            memberArgs[2] = groupType;
                                            ClientHolder.client.callWithId(methodIdText, "addGroupMember", memberArgs, new ToastCallback(1));
                                            break;
                                        }
                                        case "leaveGroup": {
                                            Object[] leaveArgs = new Object[2];
                                            leaveArgs[0] = (String) args[0];
                                            int groupType = (Integer) args[1];
                                            leaveArgs[1] = groupType;
                                            ClientHolder.client.callWithId(methodIdText, "leaveGroup", leaveArgs, new ToastCallback(1));
                                            break;
                                        }
                                        case "deleteGroup": {
                                            Object[] deleteArgs = new Object[2];
                                            deleteArgs[0] = (String) args[0];
                                            int groupType = (Integer) args[1];
                                            deleteArgs[1] = groupType;
                                            ClientHolder.client.callWithId(methodIdText, "deleteGroup", deleteArgs, new ToastCallback(1));
                                            break;
                                        }
                                        case "updateGroupTitle": {
                                            String groupId = (String) args[0];
                                            String title = (String) args[1];
                                            int groupType = (Integer) args[2];
                                            // A null title means nothing is sent for this record.
                                            if (title == null) {
                                                break;
                                            }
                                            Object[] titleArgs = new Object[3];
                                            titleArgs[0] = groupId;
                                            titleArgs[1] = title;
                                            titleArgs[2] = groupType;
                                            ClientHolder.client.callWithId(methodIdText, "updateGroupTitle", titleArgs, new ToastCallback(1));
                                            break;
                                        }
                                        case "switchCallType":
                                            // With five elements, args[4] is passed as the last
                                            // argument; otherwise at least four elements are
                                            // needed and null is passed. In both forms args[2]
                                            // comes before the call type in the argument order.
                                            if (length == 5) {
                                                String callId = (String) args[0];
                                                String callType = (String) args[1];
                                                CallManager.switchCallType(callId, (Integer) args[2], callType, (Integer) args[3],
                                                        (String) args[4]);
                                            } else {
                                                String callId = (String) args[0];
                                                String callType = (String) args[1];
                                                int firstValue = (Integer) args[2];
                                                int secondValue = (Integer) args[3];
                                                CallManager.switchCallType(callId, firstValue, callType, secondValue, null);
                                            }
                                            break;
                                        default:
                                            // Unrecognised method names only report the id, and
                                            // their params are not used.
                                            MediaHelper.dispatchIdEvent(methodIdText);
                                            break;
                                    }
                                } catch (Exception e) {
                                    // A failing method is skipped; the remaining ones are still sent.
                                }
                            } else {
                                // Same call seen twice: drop the stored copies once more than ten pile up.
                                int methodId = method.getMethodId();
                                // The lookup runs against the realm rather than the snapshot. If
                                // no record is stored under this method id, nothing more happens.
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
                                    OrderedRealmCollectionImpl copies = sameQuery.l();
                                    // The limit is strict: ten copies are left alone, and an
                                    // eleventh triggers the removal inside its own transaction.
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

                // Runs after the loop in every case, including a null or empty snapshot.
                CallSyncJob.sendPendingChatMessages(realm);
                break;
            }

            default: {
                // Target is a MemberService, and value pairs a member id with a Boolean. A null
                // pair asks for members with true instead of updating one.
                MemberService service = (MemberService) this.target;
                androidx.core.util.Pair pair = (androidx.core.util.Pair) value;

                // The callees are Kotlin code and may throw SignatureException without declaring it.
                try {
                    if (pair != null) {
                        Object memberId = pair.first;
                        service.updateMember((String) memberId, SignatureUtils.sign((String) memberId), (Boolean) pair.second);
                    } else {
                        service.requestMembers(true);
                    }
                } catch (Exception e) {
                    // Only SignatureException is swallowed and printed; any other exception is
                    // rethrown to the caller.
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
                RealmResults attachments = (RealmResults) this.target;
                OsResultsIterator iterator = new RealmCollectionIterator(attachments);

                // Once one job is scheduled, VideoCompressTask.videoMessage is set, so every later
                // attachment in this loop is skipped. A single call schedules at most one upload,
                // and none if one is already current.
                while (iterator.hasNext()) {
                    Attachment attachment = (Attachment) iterator.next();
                    String attachmentId = attachment.getId();
                    // Finds the message whose attachment.id equals this attachment's id.
                    // Attachments with no such message are passed over.
                    RealmQuery query = realm.n0(Message2.class);
                    query.r("attachment");
                    query.k("attachment.id", attachmentId);
                    Message2 message = (Message2) query.n();
                    if (message != null) {
                        String messageId = message.getUniqueId();
                        // Attachments whose message's media was removed (cancelled) are skipped.
                        if (MediaUtils.removedPaths.contains(messageId)) {
                            continue;
                        }

                        String id = attachment.getId();
                        if (ServiceOperationsJob.isServiceRunning(ForegroundNotificationService.class)) {
                            AttachmentMessageModel current = VideoCompressTask.videoMessage;
                            if (current != null && current.mimeType.equals(id)) {
                                continue;
                            }
                        }

                        if (VideoCompressTask.videoMessage != null) {
                            continue;
                        }

                        // The message is mapped together with what ItemLookup.findByItem returns
                        // for it, and the job is keyed by the attachment id.
                        MessageModel model = MessageParsers.buildMessage(message, ItemLookup.findByItem(message, realm));
                        VideoCompressTask job = new VideoCompressTask(MyApplication.getContext(), id);
                        // videoMessage is set before the work is enqueued. The mapped model must be a
                        // VideoMessageModel or the cast throws.
                        VideoCompressTask.videoMessage = (VideoMessageModel) model;
                        // The job is enqueued as a one-element chain on the application's job
                        // manager.
                        JobManager workManager = MyApplication.getInstance().networkMonitor.jobManager;
                        new JobChain(workManager, Collections.singletonList(job)).enqueue();
                    }
                }

                return;
            }
            case 14:
                ((RealmObject) this.target).deleteFromRealm();
                return;
            case 16: {
                // Rebuilds the ContactIndex sections: "0" for conversations, "1" for contacts
                // without a conversation, and "2" for contacts when there are no conversations at
                // all.
                ChatSyncHelper syncHelper = new ChatSyncHelper(0);
                // Gathers the existing rows whose indexedName is one of the three section keys,
                // and acts on them only when some exist.
                RealmQuery sectionQuery = realm.n0(ContactIndex.class);
                sectionQuery.a();
                sectionQuery.k("indexedName", "0");
                sectionQuery.x();
                sectionQuery.k("indexedName", "1");
                sectionQuery.x();
                sectionQuery.k("indexedName", "2");
                sectionQuery.g();
                RealmResults sections = sectionQuery.l();
                if (!sections.isEmpty()) {
                    sections.f();
                }

                // Conversations come ordered by lastMessageTimeStamp, and contacts by
                // displayNameLowerCase.
                RealmQuery conversationQuery = realm.n0(LastMessage.class);
                conversationQuery.y("lastMessageTimeStamp", 2);
                RealmResults conversations = conversationQuery.l();
                RealmQuery contactQuery = realm.n0(ChatUser.class);
                contactQuery.w("displayName", "Unknown");
                contactQuery.w("displayName", MyApplication.getContext().getString(R.string.unknownMember));
                contactQuery.h("isDeletedMember", Boolean.FALSE);
                contactQuery.r("member");
                contactQuery.b.h();
                contactQuery.y("displayNameLowerCase", 1);
                RealmResults contacts = contactQuery.l();
                // remainingContacts is a separate RealmList filled from the results, so removing
                // entries from it leaves the contacts results untouched.
                RealmList remainingContacts = new RealmList();
                remainingContacts.addAll(contacts.subList(0, contacts.size()));
                // Sections are removed in the order 2, 0, 1 before any new header row is written.
                syncHelper.removeSection("2", realm);
                syncHelper.removeSection("0", realm);
                syncHelper.removeSection("1", realm);

                if (!conversations.isEmpty()) {
                    ((ContactIndex) realm.i0(ContactIndex.class, syncHelper.sectionIds.nextId(realm))).setIndexKey("0");
                    OsResultsIterator iterator = new RealmCollectionIterator(conversations);

                    while (iterator.hasNext()) {
                        LastMessage conversation = (LastMessage) iterator.next();
                        // Group conversations add a group row, which is null when the talker id is
                        // empty, and never touch remainingContacts.
                        if (conversation.isGroup()) {
                            String groupId = conversation.getTalkerId();
                            GroupInfo group;
                            if (!groupId.equals("")) {
                                RealmQuery groupQuery = RealmQueryHelper.whereEqualTo(realm, GroupInfo.class, "groupServerId", groupId);
                                groupQuery.k("groupClientId", groupId);
                                group = (GroupInfo) groupQuery.n();
                            } else {
                                group = null;
                            }

                            syncHelper.addGroupRow(group, realm);
                            continue;
                        }

                        // The executor wrapper below is set up but never used.
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        android.support.v4.media.RealmProvider serialExecutor = new android.support.v4.media.RealmProvider(0);
                        serialExecutor.b = new Object();
                        serialExecutor.c = new AtomicReference<>();
                        serialExecutor.d = new AtomicReference<>();
                        serialExecutor.e = new AtomicInteger(0);
                        serialExecutor.f = new ThreadLocal<>();
                        serialExecutor.g = new TaskCallback(serialExecutor, 0);
                        serialExecutor.h = new AtomicBoolean(false);
                        serialExecutor.a = executorService;

                        // For one-to-one conversations, the contact is matched on
                        // member.memberServerId. A row is added even when no contact matches, but
                        // only a matched contact is removed from the remaining set.
                        String memberId = conversation.getTalkerId();
                        RealmQuery memberQuery = realm.n0(ChatUser.class);
                        memberQuery.k("member.memberServerId", memberId);
                        memberQuery.h("isDeletedMember", Boolean.FALSE);
                        ChatUser contact = (ChatUser) memberQuery.n();
                        syncHelper.addContactRow(contact, 0, realm);
                        if (contact != null) {
                            remainingContacts.remove(contact);
                        }
                    }

                    // The "1" header is written only if a contact remains. Example: five contacts,
                    // three of them with conversations, give one header and two rows.
                    boolean headerAdded = false;
                    for (ChatUser contact : (Iterable<ChatUser>) remainingContacts) {
                        if (!headerAdded) {
                            ((ContactIndex) realm.i0(ContactIndex.class, syncHelper.sectionIds.nextId(realm))).setIndexKey("1");
                            headerAdded = true;
                        }

                        if (contact != null) {
                            syncHelper.addContactRow(contact, 1, realm);
                        }
                    }
                } else if (contacts.size() > 0) {
                    // With no conversations, section "2" lists contacts from a query derived from
                    // the results and given the formatted phone number stored under pN, which
                    // defaults to empty. If there are neither conversations nor contacts, no
                    // header is written at all.
                    RealmQuery otherContactsQuery = contacts.j();
                    ActionHandler formatter = new ActionHandler(12);
                    Context context = MyApplication.getContext();
                    new AppConfig();
                    otherContactsQuery.w("phoneNumberDisplay",
                            formatter.formatPhoneNumber(context.getApplicationContext().getSharedPreferences("prefs", 0)
                            .getString("pN", "")));
                    otherContactsQuery.y("displayNameLowerCase", 1);
                    RealmResults otherContacts = otherContactsQuery.l();
                    ((ContactIndex) realm.i0(ContactIndex.class, syncHelper.sectionIds.nextId(realm))).setIndexKey("2");
                    OsResultsIterator iterator = new RealmCollectionIterator(otherContacts);

                    while (iterator.hasNext()) {
                        syncHelper.addContactRow((ChatUser) iterator.next(), 2, realm);
                    }
                }

                return;
            }

            case 17: {
                // Copies each object of the target list into the realm with an empty import-flag
                // set and a shared cache. A null list does nothing, and a null element throws
                // IllegalArgumentException after earlier elements have already been copied.
                RealmList objects = (RealmList) this.target;
                ImportFlag[] importFlags = new ImportFlag[0];
                if (objects == null) {
                    new ArrayList<>(0);
                } else {
                    ArrayList copies = new ArrayList<>(objects.size());
                    HashMap cache = new HashMap<>();
                    Set flags = Util.d(importFlags);

                    for (RealmModel object : (Iterable<RealmModel>) objects) {
                        if (object == null) {
                            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
                        }

                        copies.add(realm.e0(object, true, cache, flags));
                    }
                }

                return;
            }

            case 27: {
                LinkedHashSet entries = (LinkedHashSet) this.target;
                // Iterates over a LinkedList copy, so changes to the set during the deletions
                // don't affect the loop. The toast is shown once, after every record has been
                // handled.
                Iterator iterator = new LinkedList<>(entries).iterator();

                while (iterator.hasNext()) {
                    CallTaskManager.deleteCallRecord((CachedRecord) iterator.next(), realm);
                }

                DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getContext().getString(R.string.deleted), duration);
                return;
            }

            default: {
                // Target is a LinkedList of conversations, iterated through a copy.
                LinkedList conversations = (LinkedList) this.target;

                for (LastMessage conversation : new LinkedList<LastMessage>(conversations)) {
                    // The first null or invalid entry ends the whole method. Later entries are
                    // left as they are and no toast appears. Example: [valid, invalid, valid]
                    // deletes only the first one.
                    if (conversation == null || !RealmObject.isValid(conversation)) {
                        return;
                    }

                    String talkerId = conversation.getTalkerId();
                    GroupInfo group;
                    if (!talkerId.equals("")) {
                        RealmQuery groupQuery = RealmQueryHelper.whereEqualTo(realm, GroupInfo.class, "groupServerId", talkerId);
                        groupQuery.k("groupClientId", talkerId);
                        group = (GroupInfo) groupQuery.n();
                    } else {
                        group = null;
                    }

                    // True only when a group is found and its state value is not a special role;
                    // an empty talker id always gives false.
                    boolean activeGroup = group != null && !GroupInfo.isSpecialRole(group.getStateValue());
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

}
