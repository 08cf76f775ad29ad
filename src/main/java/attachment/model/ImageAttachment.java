/*
 * Describes an image attachment as a fully abstract Realm model. Thumbnail bytes and path,
 * modification date, width, height, orientation, MIME type and id are all read and written through
 * methods the generated proxy supplies.
 */
package attachment.model;

import io.realm.RealmObject;

import java.util.Arrays;

@SuppressWarnings("unused")
public abstract class ImageAttachment extends RealmObject {

    public abstract void setThumbByteArray(byte[] byteArray);

    public abstract void setThumbnailImagePath(String thumbNailUrl);

    public abstract void setDateModified(long dateModified);

    public abstract byte[] getThumbByteArray();

    public abstract String getThumbnailImagePath();

    public abstract String getId();

    public abstract long getDateModified();

    public abstract int getOrientation();

    public abstract String getMimeType();

    public abstract void setWidth(int width);

    public abstract void setHeight(int height);

    public abstract int getWidth();

    public abstract int getHeight();

    @Override
    public final String toString() {
        // Arrays.toString prints every thumbnail byte, so the string grows with the thumbnail;
        // orientation and MIME type appear, but width and height do not.
        return "Image{" +
                "thumbnailImagePath='" + getThumbnailImagePath() + '\'' +
                ", thumbByteArray=" + Arrays.toString(getThumbByteArray()) +
                ", id='" + getId() + '\'' +
                ", dateModified=" + getDateModified() +
                ", mimeType='" + getMimeType() + '\'' +
                ", orientation=" + getOrientation() +
                '}';
    }
}
