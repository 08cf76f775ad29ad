// Stand-in for Realm's generated proxy of VideoAttachment: a managed object of table "Video" whose
// own fields hold its row. Column keys in a index the column names in c. The video's own uri, which
// createVideoAttachment sets as its thumbnail url and the rows read as its path, is originalVideoUri.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import attachment.model.VideoAttachment;

public class attachment_model_VideoAttachmentRealmProxy extends VideoAttachment implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Video", "id",
            "originalVideoUri", "thumbByteArray", "thumbUri", "duration", "preCompressedVideoInfo",
            "videoState", "isNewThumbVersion", "id", "videoUrl", "complete", "fileName");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public Object originalVideoUri;
    public byte[] thumbByteArray;
    public Object thumbUri;
    public long duration;
    public Object preCompressedVideoInfo;
    public int videoState;
    public Object isNewThumbVersion;
    public Object id;
    public String videoUrl;
    public boolean complete;
    public String fileName;

    public attachment_model_VideoAttachmentRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public String getPath() {
        return (String) originalVideoUri;
    }

    @Override
    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    @Override
    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public void setFileName(String filename) {
        this.fileName = filename;
    }

    @Override
    public long getSize() {
        return duration;
    }

    @Override
    public byte[] getThumbByteArray() {
        return thumbByteArray;
    }

    @Override
    public void setThumbByteArray(byte[] byteArray) {
        this.thumbByteArray = byteArray;
    }

    @Override
    public String getThumbnailUrl() {
        return (String) originalVideoUri;
    }

    @Override
    public void setThumbnailUrl(String thumbnailUrl) {
        this.originalVideoUri = thumbnailUrl;
    }

    @Override
    public int getDuration() {
        return videoState;
    }

    @Override
    public int getStatus() {
        return videoState;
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
