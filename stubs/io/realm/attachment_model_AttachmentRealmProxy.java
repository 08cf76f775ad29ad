// Stand-in for Realm's generated proxy of Attachment: a managed object of table "Attachment" whose
// own fields hold its row. Column keys in a index the column names in c (Attachment's setters write
// requestAttachmentUrl at key e, size at i, id at r; key h, which setAttachmentType writes, holds
// the transfer state and key j, which setTransferState writes, the attachment type: every caller
// passes states (5, 7, 9, updateAttachmentType's) to the first and types (4 location, 6 contact,
// the MIME type's) to the second, and reads them back as getTransferState and getAttachmentType).
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import attachment.model.Attachment;
import app.model2.MessageUris;
import attachment.model.AudioAttachment;
import attachment.model.ContactAttachment;
import attachment.model.FileAttachment;
import attachment.model.ImageAttachment;
import attachment.model.LocationAttachment;
import attachment.model.VideoAttachment;

public class attachment_model_AttachmentRealmProxy extends Attachment implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Attachment", "id",
            "requestAttachmentUrl", "mimeType", "attachmentTempUrl", "transferState", "size",
            "attachmentType", "image", "contact", "location", "video", "audio", "file", "uriInfo",
            "id", "voice");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String mimeType;
    public Object requestAttachmentUrl;
    public String attachmentTempUrl;
    public int attachmentType;
    public long size;
    public int transferState;
    public ImageAttachment image;
    public ContactAttachment contact;
    public LocationAttachment location;
    public VideoAttachment video;
    public Object audio;
    public FileAttachment file;
    public MessageUris uriInfo;
    public String id;
    public AudioAttachment voice;

    public attachment_model_AttachmentRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setUriInfo(MessageUris uriInfo) {
        this.uriInfo = uriInfo;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String getRequestAttachmentUrl() {
        return (String) requestAttachmentUrl;
    }

    @Override
    public String getAttachmentTempUrl() {
        return attachmentTempUrl;
    }

    @Override
    public void setAttachmentTempUrl(String attachmentTempUrl) {
        this.attachmentTempUrl = attachmentTempUrl;
    }

    @Override
    public int getAttachmentType() {
        return attachmentType;
    }

    @Override
    public MessageUris getUriInfo() {
        return uriInfo;
    }

    @Override
    public ImageAttachment getImage() {
        return image;
    }

    @Override
    public void setImage(ImageAttachment image) {
        this.image = image;
    }

    @Override
    public ContactAttachment getContact() {
        return contact;
    }

    @Override
    public void setContact(ContactAttachment contact) {
        this.contact = contact;
    }

    @Override
    public LocationAttachment getLocation() {
        return location;
    }

    @Override
    public void setLocation(LocationAttachment locationAttachment) {
        this.location = locationAttachment;
    }

    @Override
    public VideoAttachment getVideo() {
        return video;
    }

    @Override
    public void setVideo(VideoAttachment video) {
        this.video = video;
    }

    @Override
    public AudioAttachment getVoice() {
        return voice;
    }

    @Override
    public void setVoice(AudioAttachment voice) {
        this.voice = voice;
    }

    @Override
    public FileAttachment getFile() {
        return file;
    }

    @Override
    public void setFile(FileAttachment file) {
        this.file = file;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public int getTransferState() {
        return transferState;
    }

    @Override
    public final ProxyState a() {
        return b;
    }

    @Override
    public final void realm$injectObjectContext() {
        if (b == null) {
            b = new ProxyState();
        }
    }
}
