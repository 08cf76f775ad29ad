/*
 * Runs one of three Realm jobs, chosen by kind, which each constructor fixes. Kind 0 updates an
 * attachment's status and hands the result to a RealmCallback. Kind 1 links a media record to
 * stored message content and fills in video thumbnails or a file extension. Any other kind (the
 * CallTaskManager constructor sets 2) updates a Message2 status and calls the server's
 * verifySeenStatus method. Every branch takes its Realm from the inherited realm field. The host,
 * extra, payload and action fields are cast to different types for each kind, so they only make
 * sense alongside the matching kind.
 */
package app.chat.sync;

import background.BackgroundTask;

import app.ddp.ClientHolder;
import app.media3.MediaUtils;
import app.model2.Message2;
import app.realm.callback.RealmCallback;
import attachment.model.Attachment;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;
import com.chat.android.conversation.attachment.video.utils.ThumbnailHash;
import com.chat.android.messageModel.AttachmentMessageModel;
import com.chat.android.messageModel.FileMessageModel;
import com.chat.android.messageModel.VideoMessageModel;
import steps.FieldUpdateStep;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmObject;
import types.MessageType;

import java.io.Serializable;

public final class AttachmentTask extends BackgroundTask {

    /**
     * Branch selector for run, set only by the constructors to 0, 1 or 2.
     */
    public final int kind;
    public final FieldUpdateStep host;
    public final Object extra;
    public final Serializable payload;
    /**
     * Status value passed to the update methods. It is fixed at 1 for kind 0 and 7 for kind 1, and
     * comes from the caller for kind 2, where only 2 and 3 have any effect.
     */
    public final int action;

    /**
     * Kind 2: uniqueId selects the Message2 row, and token is sent as the single argument of
     * verifySeenStatus.
     */
    public AttachmentTask(CallTaskManager host, String uniqueId, int what, String token) {
        this.kind = 2;
        this.host = host;
        this.extra = uniqueId;
        this.action = what;
        this.payload = token;
    }

    /**
     * Kind 0: the callback receives the Attachment returned by updateAttachmentStatus, together
     * with the same Realm.
     */
    public AttachmentTask(AttachmentDataManager host, androidx.fragment.app.PairCallback cb, AttachmentMessageModel payload) {
        this.kind = 0;
        this.host = host;
        this.extra = cb;
        this.payload = payload;
        this.action = 1;
    }

    /**
     * Kind 1: extra supplies the URIs for the media record that run finds or creates.
     */
    public AttachmentTask(AttachmentDataManager host, AttachmentMessageModel payload, UriModel extra) {
        this.kind = 1;
        this.host = host;
        this.payload = payload;
        this.extra = extra;
        this.action = 7;
    }

    @Override
    public void run() {
        final int action;
        final Serializable payload;
        final Object ctx;
        final FieldUpdateStep host;
        final Realm realm;
        switch (this.kind) {
            case 0:
                realm = (Realm) this.realm;
                ctx = this.extra;
                host = this.host;
                action = this.action;
                payload = this.payload;
                var attachmentDataManager = (AttachmentDataManager) host;
                // The manager applies action 1 to the attachment for this model in the current
                // Realm, and its return value goes to the callback unchanged.
                Attachment attachment = attachmentDataManager.updateAttachmentStatus(
                        (AttachmentMessageModel) payload, action, realm);
                var sRealm = (RealmCallback) ctx;
                sRealm.apply2(attachment, realm);
                break;
            case 1:
                realm = (Realm) this.realm;
                ctx = this.extra;
                host = this.host;
                action = this.action;
                payload = this.payload;
                var attachmentDataManager2 = (AttachmentDataManager) host;
                var genericModel2 = (AttachmentMessageModel) payload;
                var modelObj = (UriModel) ctx;
                // getClass() discards its result. It only makes a null manager fail with a
                // NullPointerException before any Realm work starts.
                attachmentDataManager2.getClass();
                AttachmentDataManager.keyByAttachmentId(genericModel2);
                // The content row is looked up by the model's mimeType value.
                String id = genericModel2.mimeType;
                attachmentDataManager2.helper.getClass();
                var attachment2 = ChatQueries.findMessageContentById(id, realm);
                // Missing or invalid content ends the task before a transaction is opened, so
                // nothing is left to commit.
                if (attachment2 == null || !RealmObject.isValid(attachment2)) {
                    break;
                }
                // Everything from the media record through refreshAttachmentType runs in one write
                // transaction, which is committed at the end of the branch.
                realm.beginTransaction();
                var mediaRecord = MediaRecordBase.findOrCreateMediaRecord(
                        modelObj, genericModel2.text, realm);
                attachment2.setUriInfo(mediaRecord);
                // The file branch is only tried when no valid video was updated.
                boolean videoUpdated = false;
                boolean hasVideo = attachment2.getVideo() != null;
                if (hasVideo) {
                    var videoAttachment = attachment2.getVideo();
                    if (RealmObject.isValid(videoAttachment)) {
                        // A video attachment implies the payload is a VideoMessageModel; any other
                        // model type would fail this cast.
                        var model = (VideoMessageModel) genericModel2;
                        var attach = attachment2.getVideo();
                        // Gives the model the stored original URI and the file URI resolved for
                        // video, with an MP4 MIME type and extension.
                        if (attachment2.getUriInfo() != null) {
                            var uriInfo = attachment2.getUriInfo();
                            var fileUri = uriInfo.getOriginalUri();
                            var resolved = uriInfo.resolveUri("file", MessageType.video);
                            model.setUris(new UriModel(fileUri, resolved), "video/mp4", ".mp4");
                        }
                        var videoInfo = VideoInfoModel.fromJson(attach.getThumbnailUrl());
                        var thumbUri = attach.getUri();
                        var thumbBytes = attach.getThumbByteArray();
                        // With no stored thumbnail URI, a frame is taken from the preview at the
                        // trim start time multiplied by 1000 (a start of 2 gives 2000). The frame
                        // is encoded to JPEG, and its hash becomes the attachment's file name.
                        if (thumbUri == null) {
                            var preview = model.getPreviewUri();
                            long frameTime = videoInfo.getStartTime() * 1000L;
                            var videoBitmap = MediaUtils.getVideoThumbnail(preview, frameTime);
                            thumbBytes = com.bumptech.glide.ConnectionAndImageHelpers.toJpegBytes(videoBitmap);
                            var hashKey = ThumbnailHash.hash(thumbBytes);
                            attach.setFileName("" + hashKey);
                            attach.setThumbByteArray(thumbBytes);
                        }
                        // With a stored URI, the model takes the attachment's bytes and URI only
                        // if it has no thumbnail URI yet, so a thumbnail the model already has is
                        // kept.
                        if (thumbUri != null && model.thumbnailUri == null) {
                            attach.setThumbByteArray(thumbBytes);
                            model.thumbnailBytes2 = attach.getThumbByteArray();
                            model.thumbnailUri = thumbUri;
                        }
                        videoUpdated = true;
                    }
                }
                if (!videoUpdated && attachment2.getFile() != null) {
                    var fileAttach = attachment2.getFile();
                    if (RealmObject.isValid(fileAttach)) {
                        // The model is cast to FileMessageModel here, and its label is stored
                        // as the extension.
                        String ext = ((FileMessageModel) genericModel2).label;
                        attachment2.getFile().setFileExtension(ext);
                    }
                }
                // Runs inside the open transaction, so the type refresh is committed together with
                // the URI and thumbnail changes.
                attachmentDataManager2.refreshAttachmentType(genericModel2, action, realm);
                realm.commitTransaction();
                break;
            default:
                realm = (Realm) this.realm;
                ctx = this.extra;
                host = this.host;
                action = this.action;
                payload = this.payload;
                var factory = (CallTaskManager) host;
                var queries = (ChatQueries) factory.queries;
                String mid = (String) ctx;
                queries.getClass();
                // The query is keyed on the uniqueId field, using the id held in extra.
                RealmQuery<Message2> query = realm.where(Message2.class);
                query.k("uniqueId", mid);
                Message2 msg = (Message2) query.n();
                // Action 2 updates the status with 2 and 0, and action 3 with 3 and 4. Each then
                // sends the token to verifySeenStatus with no result callback. Any other action
                // returns without changes.
                if (action != 2) {
                    if (action == 3) {
                        factory.updateMessageStatus(msg, 3, 4, realm);
                        ClientHolder.client.call("verifySeenStatus", new Object[]{(String) payload}, null);
                    }
                    break;
                }
                factory.updateMessageStatus(msg, 2, 0, realm);
                ClientHolder.client.call("verifySeenStatus", new Object[]{(String) payload}, null);
                break;
        }
    }
}
