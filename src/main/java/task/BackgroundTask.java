/*
 * Runs one background job chosen by taskType, using the realm inherited from
 * background.BackgroundTask and the payload as each job's input. Kind 0 queues a chat task per
 * stored LastMessage, and kinds 1 to 6 each make one call on a static attachment or video queue.
 * Kind 7 opens a preview of the first matching shared media for the open conversation, 8 deletes
 * finished call records, and 9 hands the stored public key to a callback as PEM text. Kinds 10 to
 * 12 pass callback objects to realm.j0, and every other value looks up private key bytes for a
 * request.
 */
package task;

import android.net.Uri;

import app.attachment4.AudioAttachmentHandler;
import app.attachment4.ContactAttachmentHandler;
import app.attachment4.FileAttachmentHandler;
import app.attachment4.ImageAttachmentHandler;
import app.attachment4.LocationAttachmentHandler;
import app.attachment4.VideoUploader;
import app.base.ByteCodec;
import app.call6.ContactLookup;
import app.chat.conversation.ConversationHelper;
import app.chat.media2.MultiTypeHolder;
import app.chat.model.ChatUser;
import app.chat.model.ContactProfile;
import app.chat.sync.CallTaskManager;
import app.chat.task2.ChatTask;
import app.ddp.RequestState;
import app.dispatch.MultiTaskCallback;
import app.executor.FourthTaskQueue;
import app.listener.CompletionListener;
import app.media3.MediaUtils;
import app.alrinix.ActionHandler;
import app.model.CachedRecord;
import app.model2.LastMessage;
import app.model2.Message2;
import app.realm.callback.RealmCallback;
import app.storage.BinaryRecord;
import app.support.CompatUtils;
import app.ui.toast.ToastDuration;

import attachment.model.Attachment;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.ConversationActivity;
import com.chat.android.conversation.attachment.gallery.classes.preview.InitialMediaPreviewModel;
import com.chat.android.conversation.attachment.gallery.classes.preview.MediaPreviewActivity;
import com.chat.android.messageModel.AttachmentMessageModel;

import eventbus.MultiplexTask;

import dialogs.DialogUtils;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.RealmCollectionIterator;
import io.realm.OrderedRealmCollectionImpl;
import io.realm.internal.OsResultsIterator;

import logging.AppLog;


import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Stack;

@SuppressWarnings("ConstantConditions")
public final class BackgroundTask extends background.BackgroundTask {

    /**
     * Selects the branch in run: values 0 to 12 have their own case, and any other value falls to
     * the default branch.
     */
    public final int taskType;
    /**
     * Cast according to the kind: ConversationHelper for 7, RealmCallback for 9, ContactLookup for
     * 11 and RequestState for the default branch; the other kinds never read it.
     */
    public final Object payload;

    public BackgroundTask(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public void run() {
        Realm realm;
        switch (taskType) {
            case 0:
                try {
                    // For each LastMessage a chat task keyed by its talker id is queued. Any
                    // exception ends the loop, is logged, and skips the remaining entries.
                    RealmResults list = this.realm.where(LastMessage.class).l();
                    OsResultsIterator iterator = new RealmCollectionIterator(list);
                    while (iterator.hasNext()) {
                        LastMessage obj = (LastMessage) iterator.next();
                        // A new CallTaskManager of kind 6 is made for each message, so no two
                        // queued ChatTasks share a manager.
                        CallTaskManager taskManager = new CallTaskManager(6);
                        String listener = obj.getTalkerId();
                        // Each ChatTask of kind 3 carries the message's talker id and goes onto a
                        // freshly created FourthTaskQueue.
                        new FourthTaskQueue().enqueue(new ChatTask(3, taskManager, listener));
                    }
                } catch (Exception e) {
                    AppLog.logError("Queuing chat tasks failed", e);
                }
                return;

            case 1:
                // Kinds 1 and 3 to 6 each delegate to a single static call on one handler class;
                // kind 2 is the only one that works on a handler's stack directly.
                AudioAttachmentHandler.popQueue();
                return;

            case 2:
                Stack pending = ContactAttachmentHandler.queue;
                // At most one pending model is popped per run, and an empty stack makes this kind
                // do nothing.
                if (!pending.isEmpty()) {
                    AttachmentMessageModel model = (AttachmentMessageModel) pending.pop();
                }
                return;

            case 3:
                FileAttachmentHandler.popQueue();
                return;

            case 4:
                ImageAttachmentHandler.popQueue();
                return;

            case 5:
                LocationAttachmentHandler.popQueue();
                return;

            case 6:
                VideoUploader.dequeueVideo();
                return;

            case 7:
                ConversationHelper helper = (ConversationHelper) payload;
                ConversationActivity activity = (ConversationActivity) helper.host;
                // The media query below is limited to this conversation partner's id.
                final String convPartner = activity.talkerId;

                Realm realm2 = (Realm) this.realm;
                OrderedRealmCollectionImpl all = ActionHandler.queryMediaAttachments(convPartner, false, realm2).l();
                // A requested count of 1 makes the loop stop at the first message whose media is
                // available.
                int requestedCount = 1;
                final RealmList list2 = new RealmList();
                final int limit = all.size();
                int attachmentCount = requestedCount;
                // Clamped to the result size, so an empty result (limit 0) gives a count of 0 and
                // the loop body never runs.
                if (attachmentCount > limit) attachmentCount = limit;
                // collect matching attachments until the requested count is reached
                for (int i = 0; i < limit; i++) {
                    Message2 candidate = (Message2) all.get(i);
                    if (ActionHandler.isMediaAvailable(candidate)) {
                        attachmentCount--;
                        list2.add(candidate);
                    }
                    if (attachmentCount == 0) {
                        break;
                    }
                }

                // An empty list2 means no message had available media, which leads to the
                // sharedMediaNotFound toast instead of a preview.
                if (list2.size() > 0) {
                    if (list2.s()){
                        list2.m();
                        throw null;
                    }else{
                        ArrayList arrayList = list2.w;
                        if (arrayList == null || arrayList.isEmpty()) {
                            throw new IndexOutOfBoundsException("The list is empty.");
                        }
                        // Takes the last collected message, which is the only one while the
                        // requested count is 1.
                        Message2 model = (Message2) arrayList.get(arrayList.size() - 1);
                        Attachment attachment = model.getAttachment();
                        String contentType = attachment.getMimeType();
                        // The mime type decides which of the attachment's URIs is used and whether
                        // the preview treats the item as a video.
                        Uri uri = attachment.getPreferredUri(MediaUtils.toMessageTypeFromMime(contentType));
                        int messageId = model.getMessageId();
                        boolean isVideo = MediaUtils.isVideoMimeType(contentType);
                        InitialMediaPreviewModel notificationsModel = new InitialMediaPreviewModel(uri, messageId, isVideo, true);

                        ConversationActivity activity2 = (ConversationActivity) helper.host;

                        // The preview is started from the conversation activity and gets that
                        // activity's talker id and talker name along with the preview model.
                        activity2.startActivity(MediaPreviewActivity.createIntent(MyApplication.getAppContext(), ((ConversationActivity) helper.host).talkerId, notificationsModel, ((ConversationActivity) helper.host).talkerName));
                    }
                } else {
                    DialogUtils.showToast(MyApplication.getInstance().currentActivity, MyApplication.getAppContext().getString(R.string.sharedMediaNotFound), ToastDuration.Short);
                }
                return;
            case 8:
                Realm realm3 = (Realm) this.realm;
                RealmQuery query = realm3.where(CachedRecord.class);
                // Only call records whose isCallFinished is true are selected.
                query.h("isCallFinished", Boolean.TRUE);
                query.y("callTime", 2);
                RealmResults list3 = query.l();
                // The transaction is opened only when there is at least one record, and each
                // record is removed through CallTaskManager.deleteCallRecord inside it.
                if (!list3.isEmpty()) {
                    realm3.beginTransaction();
                    OsResultsIterator it = new RealmCollectionIterator(list3);
                    while (it.hasNext()) {
                        CachedRecord cr = (CachedRecord) it.next();
                        CallTaskManager.deleteCallRecord(cr, realm3);
                    }
                    realm3.I();

                }
                return;

            case 9:
                realm = (Realm) this.realm;
                // Takes the first stored BinaryRecord, or null when none exists.
                BinaryRecord e = (BinaryRecord) realm.where(BinaryRecord.class).n();

                if (e != null) {
                    final byte[] result = e.getValue();
                    RealmCallback o = (RealmCallback) payload;
                    // The encoded bytes are wrapped between BEGIN and END PUBLIC KEY lines, each
                    // separated by a newline, so the callback receives PEM-style text together
                    // with the realm.
                    o.apply2("-----BEGIN PUBLIC KEY-----\n" + ByteCodec.encode(result) + "\n-----END PUBLIC KEY-----", realm);
                } else {
                    RealmCallback o = (RealmCallback) payload;
                    // With no stored record the callback still runs, but with a null key.
                    o.apply2(null, realm);
                }
                return;

            case 10:
                realm = (Realm) this.realm;
                // The MultiTaskCallback of kind 16 wraps this task itself, not the payload.
                realm.j0(new MultiTaskCallback(this, 16));
                return;

            case 11:

                try{
                    realm = (Realm) this.realm;
                    RealmQuery query10 = realm.where(ChatUser.class);
                    query10.h("isThereDef", Boolean.TRUE);
                    query10.r("member");
                    query10.h("isDeletedMember", Boolean.FALSE);
                    query10.f("member.memberServerId");
                    ContactLookup me10 = (ContactLookup)payload;
                    // The server ids come from users flagged isThereDef whose member is not
                    // deleted. The write is scheduled only when the join is non-null, and any
                    // exception is logged.
                    String members = me10.getMemberServerIds(query10);

                    // A CallTaskManager of kind 5 is handed to a MultiTypeHolder of kind 21
                    // together with the realm and the joined ids.
                    CallTaskManager taskManager10 = new CallTaskManager(5);
                    if (members != null) {
                        realm.j0(new MultiTypeHolder(taskManager10, realm, members,21));
                    }
                }catch(Exception e10){
                    AppLog.logError("Member update failed", e10);
                }
                return;

            case 12:

                realm = (Realm) this.realm;
                // The first ContactProfile, which may be null, goes into a MultiplexTask of kind
                // 12 along with this task.
                ContactProfile cc = (ContactProfile) realm.where(ContactProfile.class).n();
                realm.j0(new MultiplexTask(this, cc, 12));

                return;


            default:
                byte[] bytes = com.bumptech.glide.MiscHelpers.findPrivateKeyBytes(this.realm);
                // When no private key bytes are found, the request's callback, cast to
                // CompletionListener, is completed at once.
                if (bytes != null) {
                    PrivateKey pk = DialogUtils.decodePrivateKey(bytes);
                    RequestState me12 = (RequestState)payload;
                    // No caller builds this kind, and nothing shows the handler thread's work (an
                    // app.chat.conversation.DispatchRunnable kind 19 over me12 and pk).
                    throw new UnsupportedOperationException("BackgroundTask: key work of " + me12 + " unknown");
                } else ((CompletionListener) ((RequestState)payload).callback).onComplete();
                return;
        }
    }
}
