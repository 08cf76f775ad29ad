// Stand-in for Realm's generated proxy of ImageAttachment: a managed object of table "Image" whose
// own fields hold its row. Column keys in a index the column names in c.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import attachment.model.ImageAttachment;

public class attachment_model_ImageAttachmentRealmProxy extends ImageAttachment implements RealmObjectProxy {

    public static final OsObjectSchemaInfo c = new OsObjectSchemaInfo("Image", "id",
            "thumbnailImagePath", "thumbByteArray", "orientation", "id", "dateModified",
            "mimeType", "width", "height");

    public final ColumnInfo a = ColumnInfo.KEYS;
    public ProxyState b;

    public String thumbnailImagePath;
    public byte[] thumbByteArray;
    public int orientation;
    public String id;
    public long dateModified;
    public String mimeType;
    public int width;
    public int height;

    public attachment_model_ImageAttachmentRealmProxy() {
        realm$injectObjectContext();
    }

    @Override
    public void setThumbByteArray(byte[] byteArray) {
        this.thumbByteArray = byteArray;
    }

    @Override
    public void setThumbnailImagePath(String thumbNailUrl) {
        this.thumbnailImagePath = thumbNailUrl;
    }

    @Override
    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    @Override
    public byte[] getThumbByteArray() {
        return thumbByteArray;
    }

    @Override
    public String getThumbnailImagePath() {
        return thumbnailImagePath;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public long getDateModified() {
        return dateModified;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String getMimeType() {
        return mimeType;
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

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
