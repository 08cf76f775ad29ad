/*
 * Keeps Attachment rows in the Realm store in step with an AttachmentMessageModel while its
 * content is transferred. Instance methods do one of two things. Some queue work on a
 * FourthTaskQueue as AttachmentTask or ChatSyncTask. Others look the row up by the id that
 * keyByAttachmentId moves into the model's mimeType field. The static methods build Attachment
 * rows keyed by tokens from ChatActivityUtils.generateToken, and link each row to a media record
 * from MediaRecordBase. updateAttachmentType is the step they share: it rewrites the attachment
 * type and, when a Message2 points at the attachment, posts a FriendInfo event on the default
 * EventBus.
 */
package app.chat.sync;

import android.net.Uri;

import com.chat.android.conversation.UriModel;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.google.android.gms.internal.measurement.SharedStaticHelpers;

import io.realm.RealmQuery;
import io.realm.RealmObject;
import io.realm.attachment_model_AttachmentRealmProxy;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import attachment.model.Attachment;
import attachment.model.VideoAttachment;
import eventbus.EventBus;
import app.model3.FriendInfo;
import app.media3.MediaUtils;
import app.model2.Message2;
import background.TaskCallback;
import app.executor.FourthTaskQueue;
import app.chat.util.ChatActivityUtils;

public final class AttachmentDataManager extends steps.FieldUpdateStep {
    public final ChatQueries helper = new ChatQueries(2);

    public AttachmentDataManager() {
        super(28);
    }

    /**
     * Wraps the model and URI, with this manager, in an AttachmentTask and hands it to a new
     * FourthTaskQueue; nothing is read or written here.
     */
    public final void enqueueAttachmentTask(AttachmentMessageModel attachmentMessageModel, UriModel uriModel) {
        new FourthTaskQueue().enqueue(new AttachmentTask(this, attachmentMessageModel, uriModel));
    }

    /**
     * A model built from a stored message holds its attachment's id apart from its MIME type: the
     * id becomes its key, as the transfer's later steps read it.
     */
    public static void keyByAttachmentId(AttachmentMessageModel attachmentMessageModel) {
        if (attachmentMessageModel.attachmentId != null) {
            attachmentMessageModel.mimeType = attachmentMessageModel.attachmentId;
        }
    }

    public final Attachment updateAttachmentStatus(AttachmentMessageModel attachmentMessageModel, int state, io.realm.n0_2 realm) {
        // This must run before the lookup, because the lookup keys on mimeType, and mimeType holds
        // the attachment id only after keyByAttachmentId copies it there. A model whose
        // attachmentId is null keeps its mimeType, and the lookup uses that value.
        keyByAttachmentId(attachmentMessageModel);
        Attachment attachment = ChatQueries.findMessageContentById(attachmentMessageModel.mimeType, realm);

        // A missing or invalid row skips the MultiCallback (mode 0) that would otherwise be handed
        // to j0.
        if (attachment != null && RealmObject.isValid(attachment)) {
            realm.j0(new MultiCallback(this, attachment, state, 0));
        }

        // The model's index is set to state even when no row was found; the result is then null,
        // so callers must check it.
        attachmentMessageModel.setIndex(state);
        return attachment;
    }

    /**
     * The queued counterpart: a ChatSyncTask in mode 0 gets the model and state and goes onto a
     * new FourthTaskQueue.
     */
    public final void runAttachmentTaskAsync(AttachmentMessageModel attachmentMessageModel, int state) {
        new FourthTaskQueue().enqueue(new ChatSyncTask(this, attachmentMessageModel, state, 0));
    }

    public static Attachment createAttachmentRecord(String mimeType, Long size, UriModel uriModel, boolean maxSize, io.realm.n0_2 realm) {
        realm.beginTransaction();
        Attachment attachment = (Attachment) realm.h0(Attachment.class);
        // found again by its id, which the resolved AttachmentModel carries
        attachment.setId(ChatActivityUtils.generateToken());
        attachment.setRequestAttachmentUrl(ChatActivityUtils.generateToken());
        // With a null mimeType, neither the transfer state nor the MIME type is written. Otherwise
        // maxSize forces transfer state 5; when maxSize is false, the state is the ordinal of the
        // message type that MediaUtils derives from the MIME type.
        if (mimeType != null) {
            attachment.setTransferState(maxSize ? 5 : MediaUtils.toMessageTypeFromMime(mimeType).ordinal());
            attachment.setMimeType(mimeType);
        }
        // A null size is stored as 0.
        long totalSize = size == null ? 0L : size.longValue();
        // The size column is written straight through the Realm proxy.
        attachment_model_AttachmentRealmProxy proxy = (attachment_model_AttachmentRealmProxy) attachment;
        io.realm.ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                io.realm.internal.Row row = proxyState.b;
                row.j().E(proxy.a.i, row.O(), totalSize);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.i, totalSize);
        }
        // Runs inside this transaction. If maxSize set the transfer state to 5,
        // updateAttachmentType sees it equal to 5 and changes nothing. With an ordinal such as 2,
        // it writes attachment type 5 and looks for a Message2 linked to the new id.
        updateAttachmentType(attachment, 5, realm);
        // The media record comes from MediaRecordBase.findOrCreateMediaRecord for the URI and the
        // same mimeType, null included.
        attachment.setUriInfo(MediaRecordBase.findOrCreateMediaRecord(uriModel, mimeType, realm));
        realm.I();
        return attachment;
    }

    /**
     * Unlike createAttachmentRecord, this opens no transaction of its own, so the caller decides
     * the write scope. The lookup below uses the id exactly as passed, before any replacement.
     */
    public static Attachment findOrCreateAttachment(String attachmentId, boolean isMime, UriModel uriModel, String mimeType, int state, io.realm.n0_2 realm) {
        Attachment attachment = (Attachment) SharedStaticHelpers.findFirstEqualTo(realm, Attachment.class, "id", attachmentId);
        // isMime, a null id or an empty id each swap in a fresh token. For a new row, that token
        // becomes both its id and its request URL.
        if (isMime || attachmentId == null || attachmentId.isEmpty()) {
            attachmentId = ChatActivityUtils.generateToken();
        }
        // A found row is reused unless isMime is set; with isMime, a new row is made even though
        // one matched.
        if (attachment == null || isMime) {
            attachment = (Attachment) realm.h0(Attachment.class);
            // the new row is found again by its id, as the lookup above finds one
            attachment.setId(attachmentId);
            attachment.setTransferState(state);
            attachment.setMimeType(mimeType);
            attachment.setAttachmentType(5);
        } else if (state != 5) {
            mimeType = attachment.getMimeType();
        }
        // For a reused row, the request URL is the id as passed, or a fresh token if that id was
        // empty.
        attachment.setRequestAttachmentUrl(attachmentId);
        attachment.setUriInfo(MediaRecordBase.findOrCreateMediaRecord(uriModel, mimeType, realm));
        return attachment;
    }

    /**
     * Every exception in the body is caught and dropped, so callers get no signal when a step
     * fails.
     */
    public static void updateAttachmentType(Attachment attachment, int state, io.realm.n0_2 realm) {
        Message2 message;

        try {
            if (attachment != null && RealmObject.isValid(attachment)) {
                int currentState = attachment.getTransferState();
                // Skips when the transfer state is 7 or already equals state.
                if (currentState != 7 && currentState != state) {
                    attachment.setAttachmentType(state);
                    String attachmentId = attachment.getId();

                    // Finds the first Message2 whose attachment link has this id. With none, the
                    // type is still written, but no removal notice or event follows.
                    RealmQuery query = realm.n0(Message2.class);
                    query.r("attachment");
                    query.k("attachment.id", attachmentId);
                    message = (Message2) query.n();

                    if (message != null) {
                        String msgId = message.getUniqueId();
                        // Only these six states (1, 6, 8, 9, 13 and 14) also call
                        // MediaUtils.notifyPathRemoved with the message's unique id.
                        if (state == 8 || state == 6 || state == 9 || state == 1 || state == 13 || state == 14) {
                            MediaUtils.notifyPathRemoved(msgId);
                        }

                        // The FriendInfo event carries the message's unique id in nickname and
                        // status 0; it is posted for every state that passes the guard above.
                        EventBus dispatcher = EventBus.getDefault();
                        String uniqueId = message.getUniqueId();
                        FriendInfo event = new FriendInfo();
                        event.nickname = uniqueId;
                        event.status = 0;
                        dispatcher.post(event);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Needs no realm from the caller. It builds a RealmProvider around a new single-thread
     * executor, with each provider field set to a fresh object, and works on the realm that
     * provider supplies.
     */
    public final void uploadVideoAttachment(String id, Uri uri) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        android.support.v4.media.RealmProvider provider = new android.support.v4.media.RealmProvider(0);
        provider.b = new Object();
        provider.c = new AtomicReference<>();
        provider.d = new AtomicReference<>();
        provider.e = new AtomicInteger(0);
        provider.f = new ThreadLocal<>();
        provider.g = new TaskCallback(provider, 0);
        provider.h = new AtomicBoolean(false);
        provider.a = executor;

        // The realm from provider.d is given back to provider.b below, whether or not an
        // attachment was found.
        io.realm.n0_2 realm = provider.d();
        attachment_lookup:
        {
            Attachment attachment = ChatQueries.findMessageContentById(id, realm);

            // Writes only when the row is valid and has a video that is itself valid; otherwise
            // nothing changes.
            if (attachment != null && RealmObject.isValid(attachment) && attachment.getVideo() != null) {
                VideoAttachment videoAttachment = attachment.getVideo();
                if (RealmObject.isValid(videoAttachment)) {
                    VideoAttachment videoAttachment2 = attachment.getVideo();
                    realm.beginTransaction();
                    // The media record is typed video/mp4 here, whatever MIME type the row holds.
                    attachment.setUriInfo(MediaRecordBase.findOrCreateMediaRecord(new UriModel(uri), "video/mp4", realm));
                    videoAttachment2.setDuration(2);
                    realm.I();
                }
            }
        }

        provider.b(realm);
    }

    /**
     * Unlike updateAttachmentStatus, this does not call keyByAttachmentId, so mimeType must
     * already hold the attachment id. No transaction is opened, and the model's index is left
     * alone.
     */
    public final void refreshAttachmentType(AttachmentMessageModel attachmentMessageModel, int state, io.realm.n0_2 realm) {
        Attachment attachment = ChatQueries.findMessageContentById(attachmentMessageModel.mimeType, realm);

        if (attachment != null && RealmObject.isValid(attachment)) {
            updateAttachmentType(attachment, state, realm);
        }
    }
}
