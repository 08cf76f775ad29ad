/*
 * Holds one attachment as a Parcelable: its uri model, MIME type, size, numeric type and id. Every
 * field except the uri model is final, and resolveUriModel fills the uri model in lazily when it
 * is missing. The Parcel constructor reads the fields in the same order writeToParcel writes them.
 */
package com.chat.android.conversation.attachment.gallery.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import com.chat.android.conversation.UriModel;

/**
 * Single attachment
 */
public class AttachmentModel implements Parcelable {
    public static final Creator<AttachmentModel> CREATOR = new MultiTypeParcelCreator(11);

    /**
     * Attachment uri
     */
    public UriModel uriModel;
    /**
     * Attachment mime type
     */
    public final String     mimeType;
    public final int          type;
    public final long         size;
    /**
     * Id of this attachment
     */
    public final String       id;

    /**
     * The parameters put size before type, the reverse of the field declarations, so callers must
     * pass them in this order.
     */
    public AttachmentModel(final UriModel uriModel, final String mimeType, final long size, final int type, final String id)
    {
        this.uriModel = uriModel;
        this.mimeType = mimeType;
        this.size = size;
        this.type = type;
        this.id = id;
    }

    /**
     * The read order (uri model, MIME type, size, type, id) must match writeToParcel exactly.
     */
    public AttachmentModel(final Parcel in) {
        this.uriModel = in.readParcelable(UriModel.class.getClassLoader());
        this.mimeType = in.readString();
        this.size = in.readLong();
        this.type = in.readInt();
        this.id = in.readString();
    }

    /**
     * Creates a uri model from a null first argument and the given server url only when none
     * exists, stores it, and returns it. Later calls return the stored model and ignore any new
     * serverUrl.
     */
    public final UriModel resolveUriModel(final Uri serverUrl) {
        if (uriModel == null) {
            uriModel = new UriModel(null, serverUrl);
        }

        return uriModel;
    }

    @Override
    public final int describeContents() {return 0;}

    @Override
    public final String toString()
    {
        return "AttachmentModel{" +
                "mimeType='" + mimeType + '\'' +
                ", uriModel=" + uriModel +
                ", type=" + type +
                ", size=" + size +
                ", id='" + id + '\'' +
                '}';
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(uriModel, flags);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeInt(type);
        dest.writeString(id);
    }
}
