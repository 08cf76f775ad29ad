/*
 * Stores outgoing voice and location messages in Realm. The constructor picks the helper kind and
 * the icon text. saveVoiceMessage and sendLocation each open a transaction, build the attachment
 * record, wrap it in a message from the CallTaskManager in the inherited second field, and save it
 * to the chat. Voice messages reuse or create their Attachment row through AttachmentDataManager,
 * while locations always get a new row.
 */
package app.attachment5;

import android.content.Context;

import com.chat.android.MyApplication;
import com.chat.android.R;
import com.chat.android.conversation.UriModel;

import app.chat.sync.AttachmentDataManager;
import app.chat.sync.CallTaskManager;
import app.chat.sync.MediaMessageHelper;

import io.realm.Realm;

import app.model2.Message2;

import app.chat.media2.MultiTypeHolder;

import attachment.model.Attachment;
import attachment.model.AudioAttachment;
import attachment.model.LocationAttachment;

import app.chat.util.ChatActivityUtils;

public final class VoiceLocationSender extends MultiTypeHolder {
    public final MediaMessageHelper mediaHelper;

    // A kind of 1 sends location messages, any other kind voice messages.
    public VoiceLocationSender(int kind) {
        super(20);
        Context appContext;
        int iconRes;
        if (kind != 1) {
            this.mediaHelper = new MediaMessageHelper(0);
            appContext = MyApplication.getAppContext();
            iconRes = R.string.voice_icon;
        } else {
            this.mediaHelper = new MediaMessageHelper(5);
            appContext = MyApplication.getAppContext();
            iconRes = R.string.location_icon;
        }
        // The icon string becomes the text of every message this instance creates.
        this.third = appContext.getString(iconRes);
    }

    public final Message2 saveVoiceMessage(String sourceId, boolean outgoing, String chatId, long duration, UriModel uriModel, Realm realm) {
        realm.beginTransaction();
        this.mediaHelper.getClass();
        // The audio record's primary key is a freshly generated token. findOrCreateAttachment then
        // supplies the Attachment row for sourceId, under mime type audio/aac and kind 2.
        AudioAttachment audioAttachment = realm.createObject(AudioAttachment.class, ChatActivityUtils.generateToken());
        audioAttachment.setDuration(duration);
        Attachment findOrCreateAttachment = ((AttachmentDataManager) this.first).findOrCreateAttachment(sourceId, outgoing, uriModel, "audio/aac", 2, realm);
        findOrCreateAttachment.setVoice(audioAttachment);
        Message2 message = ((CallTaskManager) this.second).createMessage(chatId, System.currentTimeMillis(), findOrCreateAttachment, (String) this.third, realm);
        MultiTypeHolder.saveMediaMessage(message, realm, chatId);
        realm.I();
        // The message is returned so the caller can check it is still valid before acting on it,
        // as VoiceSendTask does.
        return message;
    }

    public final void sendLocation(String chatId, String mimeType, double latitude, double longitude, String address, String placeId, String thumbnailBase64, Realm realm) {
        realm.beginTransaction();
        this.mediaHelper.getClass();
        LocationAttachment locationAttachment = realm.createObject(LocationAttachment.class, ChatActivityUtils.generateToken());
        locationAttachment.setLongitude(longitude);
        locationAttachment.setLatitude(latitude);
        locationAttachment.setFormattedAddress(address);
        locationAttachment.setId(placeId);
        locationAttachment.setLocationThumbnailImageBase64(thumbnailBase64);
        Attachment attachment = realm.createObject(Attachment.class);
        // found again by its id when its row is sent (AttachmentDataManager)
        attachment.setId(ChatActivityUtils.generateToken());
        attachment.setRequestAttachmentUrl(ChatActivityUtils.generateToken());
        // Locations are stored with transfer state 4 and attachment type 5. placeId becomes the
        // location record's id, separate from its generated primary key.
        attachment.setTransferState(4);
        attachment.setMimeType(mimeType);
        attachment.setLocation(locationAttachment);
        AttachmentDataManager.updateAttachmentType(attachment, 5, realm);
        MultiTypeHolder.saveMediaMessage(((CallTaskManager) this.second).createMessage(chatId, System.currentTimeMillis(), attachment, (String) this.third, realm), realm, chatId);
        realm.I();
    }
}
