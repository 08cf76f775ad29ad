/*
 * Audio attachment model that adds a duration to the shared fields and writes itself to a Parcel,
 * with creation handled by a MultiTypeParcelCreator.
 */
package com.chat.android.messageModel;

import android.os.Parcel;
import android.support.v4.media.MultiTypeParcelCreator;

import attachment.AttachmentType;

public class AudioMessageModel extends AttachmentMessageModel {

    public long duration;


    public static final Creator<AudioMessageModel> CREATOR = new MultiTypeParcelCreator(16);

    public AudioMessageModel(long duration){
        this.duration = duration;
    }
    @Override
    public final AttachmentType getMessageType() {
        return AttachmentType.AUDIO;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The ten shared fields go first, in the fixed order every attachment subclass repeats,
        // and the duration follows; reading must take them in the same order.
        out.writeInt(isFlagged?1:0);
        out.writeByteArray(thumbnailBytes);
        out.writeString(caption);
        out.writeString(fileName);
        out.writeParcelable(contentUri, flags);
        out.writeParcelable(localUri, flags);
        out.writeParcelable(sourceUri, flags);
        out.writeString(mimeType);
        out.writeInt(index);
        out.writeString(text);
        out.writeLong(duration);
    }

    public AudioMessageModel() {}
}
