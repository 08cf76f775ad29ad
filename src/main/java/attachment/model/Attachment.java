/*
 * Defines the stored attachment record as an abstract Realm model. Most of its getters and setters
 * stay abstract, while setId, setRequestAttachmentUrl, setAttachmentType and setTransferState are
 * written out and push their value into one column of the generated proxy's state. The record
 * links to typed payloads (image, contact, location, video, voice, file) and to a MessageUris
 * holder. The URI helpers all read getUriInfo and return null when it is absent. getName tries the
 * video and file payloads before falling back to a URI resolved with the file scheme.
 */
package attachment.model;

import android.net.Uri;

import com.chat.android.conversation.UriModel;

import io.realm.ProxyState;
import io.realm.RealmObject;
import io.realm.internal.Row;
import io.realm.attachment_model_AttachmentRealmProxy;

import app.model2.MessageUris;
import app.support.CompatUtils;
import types.MessageType;

/**
 * Every setter below casts this to attachment_model_AttachmentRealmProxy, so only instances of that proxy type can call them; any
 * other subclass throws ClassCastException.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class Attachment extends RealmObject {

    public abstract String getId();

    // Setters write through the generated Realm proxy: straight into the table while
    // the object is still being built, otherwise into the managed row.
    public final void setId(String id) {
        // Both paths write column r. When proxy state flag a is set, the write happens only if d
        // is also set; otherwise nothing is stored. When a is clear, h() on c runs first and the
        // value then goes to row b. A null id goes to F or l, any other value to G or d.
        attachment_model_AttachmentRealmProxy proxy = (attachment_model_AttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (id == null) {
                    row.j().F(proxy.a.r, row.O());
                } else {
                    row.j().G(proxy.a.r, row.O(), id);
                }
            }
        } else {
            proxyState.c.h();
            if (id == null) {
                proxy.b.b.l(proxy.a.r);
            } else {
                proxy.b.b.d(proxy.a.r, id);
            }
        }
    }

    // URI info
    public abstract void setUriInfo(MessageUris uriInfo);

    public abstract String getMimeType();

    public abstract void setMimeType(String mimeType);

    public abstract String getRequestAttachmentUrl();

    // Same branch shape as setId, aimed at column e instead of r; nothing is written when a is set
    // and d is clear.
    public final void setRequestAttachmentUrl(String requestAttachmentUrl) {
        attachment_model_AttachmentRealmProxy proxy = (attachment_model_AttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                if (requestAttachmentUrl == null) {
                    row.j().F(proxy.a.e, row.O());
                } else {
                    row.j().G(proxy.a.e, row.O(), requestAttachmentUrl);
                }
            }
        } else {
            proxyState.c.h();
            if (requestAttachmentUrl == null) {
                proxy.b.b.l(proxy.a.e);
            } else {
                proxy.b.b.d(proxy.a.e, requestAttachmentUrl);
            }
        }
    }

    public abstract String getAttachmentTempUrl();

    public abstract void setAttachmentTempUrl(String attachmentTempUrl);

    // type of the attachment
    public abstract int getAttachmentType();

    // Int column h has no null case, so both paths pass the value straight on: E(h, row key,
    // value) on the table path, C(h, value) on the row path.
    public final void setAttachmentType(int attachmentType) {
        attachment_model_AttachmentRealmProxy proxy = (attachment_model_AttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.j().E(proxy.a.h, row.O(), attachmentType);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.h, attachmentType);
        }
    }

    public abstract MessageUris getUriInfo();

    // Hands the scheme and type to MessageUris.resolveUri; with no URI holder the result is null
    // rather than an exception.
    public final Uri resolveUri(String connectionScheme, MessageType messageType) {
        if (this.getUriInfo() != null) {
            return this.getUriInfo().resolveUri(connectionScheme, messageType);
        }
        return null;
    }

    // falls back from the original uri to the thumbnail and then to the preview uri
    public final Uri getPreferredUri(MessageType messageType) {
        // Only the original URI is vetted with CompatUtils.canReadUri for this message type. The
        // thumbnail is taken on a mere non-null check and the preview is returned unchecked, so
        // null can still come back when all three are missing.
        if (this.getUriInfo() == null) return null;
        Uri originalUri = this.getUriInfo().getOriginalUri();
        if (CompatUtils.canReadUri(originalUri, messageType)) {
            return originalUri;
        }
        Uri thumbnailUri = this.getUriInfo().getThumbnailUri();
        if (thumbnailUri != null) {
            return thumbnailUri;
        }
        return this.getUriInfo().getPreviewUri();
    }

    /** The file name a video or file carries; for other media the last part of its file uri. */
    public final String getName() {
        // The video's file name wins over the file payload's; each is skipped when its payload or
        // its name is null.
        if (getVideo() != null && getVideo().getFileName() != null) {
            return getVideo().getFileName();
        }
        if (getFile() != null && getFile().getFileName() != null) {
            return getFile().getFileName();
        }
        // Any attachment without an image resolves as video, so a voice-only record, for example,
        // asks for a file-scheme URI of type video; a null URI yields a null name.
        Uri uri = resolveUri("file", getImage() != null ? MessageType.image : MessageType.video);
        return uri != null ? uri.getLastPathSegment() : null;
    }

    public final UriModel getUriModel() {
        if (this.getUriInfo() != null) {
            return this.getUriInfo().toUriModel();
        }
        return null;
    }

    public abstract ImageAttachment getImage();

    public abstract void setImage(ImageAttachment image);

    public abstract ContactAttachment getContact();

    public abstract void setContact(ContactAttachment contact);

    public abstract LocationAttachment getLocation();

    public abstract void setLocation(LocationAttachment locationAttachment);

    public abstract VideoAttachment getVideo();

    public abstract void setVideo(VideoAttachment video);

    public abstract AudioAttachment getVoice();

    public abstract void setVoice(AudioAttachment voice);

    public abstract FileAttachment getFile();

    public abstract void setFile(FileAttachment file);

    public abstract long getSize();

    public abstract void setSize(long size);

    public abstract int getTransferState();

    // Same int write path as setAttachmentType, aimed at column j.
    public final void setTransferState(int transferState) {
        attachment_model_AttachmentRealmProxy proxy = (attachment_model_AttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.j().E(proxy.a.j, row.O(), transferState);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.j, transferState);
        }
    }

    @Override
    public final String toString() {
        // Each nested payload prints through its own toString, so an image record adds its full
        // thumbnail byte array to this string.
        return "Attachment{" +
                "mimeType='" + getMimeType() + '\'' +
                ", requestAttachmentUrl='" + getRequestAttachmentUrl() + '\'' +
                ", attachmentTempUrl='" + getAttachmentTempUrl() + '\'' +
                ", attachmentType=" + getAttachmentType() +
                ", uriInfo=" + getUriInfo() +
                ", size=" + getSize() +
                ", transferState=" + getTransferState() +
                ", image=" + getImage() +
                ", contact=" + getContact() +
                ", location=" + getLocation() +
                ", video=" + getVideo() +
                ", voice=" + getVoice() +
                ", file=" + getFile() +
                ", id='" + getId() + '\'' +
                '}';
    }
}
