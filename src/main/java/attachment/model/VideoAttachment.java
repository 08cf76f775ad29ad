/*
 * Describes a video attachment as a Realm model: path, URLs, thumbnail, file name, completion
 * flag, size, duration and status. setSize and setDuration are written out over the generated
 * proxy, and getUri turns the stored path into a Uri.
 */
package attachment.model;

import android.net.Uri;

import io.realm.ProxyState;
import io.realm.RealmObject;
import io.realm.attachment_model_VideoAttachmentRealmProxy;
import io.realm.internal.Row;

@SuppressWarnings("unused")
public abstract class VideoAttachment extends RealmObject {

    public abstract String getPath();

    public final Uri getUri() {
        // A null or empty path gives null instead of Uri.parse(""); any other string is parsed
        // without further checks.
        if (this.getPath() == null || this.getPath().isEmpty()) {
            return null;
        }

        return Uri.parse(this.getPath());
    }

    public abstract String getVideoUrl();

    public abstract boolean isComplete();

    public abstract void setComplete(boolean complete);

    /**
     * Attachment.getName returns this name ahead of the file payload's when it is non-null.
     */
    public abstract String getFileName();

    public abstract void setFileName(String filename);

    public abstract long getSize();

    // setters write the value through the generated Realm proxy
    public final void setSize(long size) {
        attachment_model_VideoAttachmentRealmProxy proxy = (attachment_model_VideoAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.j().E(proxy.a.h, row.O(), size);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.h, size);
        }
    }

    public abstract byte[] getThumbByteArray();

    public abstract void setThumbByteArray(byte[] byteArray);

    public abstract String getThumbnailUrl();

    public abstract void setThumbnailUrl(String thumbnailUrl);

    public abstract int getDuration();

    /** The video's state (column videoState); VideoView plays none in state 1 or 3. */
    public abstract int getStatus();

    /**
     * Same int write shape as setSize, on column j instead of h; the duration is an int here while
     * AudioAttachment keeps a long.
     */
    public final void setDuration(int duration) {
        attachment_model_VideoAttachmentRealmProxy proxy = (attachment_model_VideoAttachmentRealmProxy) this;
        ProxyState proxyState = proxy.b;
        if (proxyState.a) {
            if (proxyState.d) {
                Row row = proxyState.b;
                row.j().E(proxy.a.j, row.O(), duration);
            }
        } else {
            proxyState.c.h();
            proxy.b.b.C(proxy.a.j, duration);
        }
    }
}
