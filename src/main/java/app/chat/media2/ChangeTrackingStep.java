package app.chat.media2;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import ui.net.SettableFuture;

import app.attachment4.AttachmentUploader;
import app.chat.sync.CallTaskManager;
import app.chat.sync.ChatQueries;
import app.chat.util.ChatActivityUtils;
import app.model2.Message2;
import attachment.model.Attachment;
import attachment.model.VideoAttachment;
import com.chat.android.messageModel.VideoMessageModel;

/**
 * Kind 14: observes setting a call's session description and completes the future with whether it
 * was set (MultiHolder kind 14 observes creating one).
 */
public final class ChangeTrackingStep implements SdpObserver, io.realm.m0_2, com.google.gson.internal.ObjectConstructor<Object>, io.realm.s1_2 {

    public final int kind;
    public final Object owner;
    public final Object target;
    /** The key step's (kind 6) public key and nonce bytes, which ChatTask kind 5 stores. */
    public Object publicKeyBytes;
    public Object nonceVector;

    public ChangeTrackingStep(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onSetSuccess() {
        ((SettableFuture) target).setResult(Boolean.TRUE);
    }

    @Override
    public final void onSetFailure(String error) {
        ((SettableFuture) target).setResult(Boolean.FALSE);
    }

    /**
     * Create callbacks are never expected on this observer.
     */
    @Override
    public final void onCreateSuccess(SessionDescription description) {
        throw new AssertionError();
    }

    @Override
    public final void onCreateFailure(String error) {
        throw new AssertionError();
    }

    /**
     * Kind 8, a migration step of the Video table: a video stored before the isCompressedVideo
     * column was already made ready to send, so it counts as compressed.
     */
    @Override
    public final void h(io.realm.DynamicRealmObject record) {
        record.r("isCompressedVideo", true);
    }

    /** Kind 26: Gson's empty EnumMap for the map type in target, keyed by its enum class. */
    @Override
    public final Object construct() {
        if (target instanceof java.lang.reflect.ParameterizedType) {
            java.lang.reflect.Type keyType = ((java.lang.reflect.ParameterizedType) target).getActualTypeArguments()[0];
            if (keyType instanceof Class) {
                return new java.util.EnumMap((Class) keyType);
            }
        }
        throw new com.google.gson.JsonIOException("Invalid EnumMap type: " + target);
    }

    /**
     * Kind 7: DeferredQueryTask's (owner) name written to the stored display-name holder (target).
     * Kind 6: a received video (target, its uploader owner), stored as the image step stores an
     * image: type 3, its duration and thumbnail, and where to fetch it, waiting for its download.
     */
    @Override
    public final void k(io.realm.n0_2 realm) {
        if (kind != 6) {
            ((app.chat.model.DisplayNameHolder) target).setDisplayName(((app.chat.sync.DeferredQueryTask) owner).name);
            return;
        }
        VideoMessageModel model = (VideoMessageModel) target;
        String talkerId = model.hasGroup() ? model.groupServerId : model.talkerId;
        Message2 existing = ChatQueries.findMessageByServerIdOrNull(model.messageServerId, realm);
        if (existing != null) {
            AttachmentUploader.handleSendResult(model, Message2.isValidContent(existing, talkerId), null);
            return;
        }
        VideoAttachment video = (VideoAttachment) realm.i0(VideoAttachment.class, ChatActivityUtils.generateToken());
        video.setDuration((int) model.duration);
        video.setThumbByteArray(model.thumbnailBytes2);
        Attachment attachment = (Attachment) realm.h0(Attachment.class);
        attachment.setTransferState(3);
        // waiting for its download (the column setAttachmentType writes), as a received file
        attachment.setAttachmentType(5);
        attachment.setVideo(video);
        attachment.setMimeType(model.mimeType);
        attachment.setRequestAttachmentUrl(model.requestAttachmentId);
        Message2 message = new CallTaskManager(7).createMessage(model, attachment, (String) ((AttachmentUploader) owner).label, true, realm);
        AttachmentUploader.sendMessage(message, talkerId, model, realm, null);
    }
}
