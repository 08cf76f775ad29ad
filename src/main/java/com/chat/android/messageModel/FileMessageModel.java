/*
 * File attachment model that adds a label, description, checksum and source path to the shared
 * fields and writes them to a Parcel after those fields.
 */
package com.chat.android.messageModel;

import android.os.Parcel;
import android.support.v4.media.MultiTypeParcelCreator;

import attachment.AttachmentType;

public class FileMessageModel extends AttachmentMessageModel {

    @Override
    public final AttachmentType getMessageType() {
        return AttachmentType.FILE;
    }
    public String label;
    public String description;
    public String checksum;
    public String sourcePath;
    public String originalName;
    public String fileSize;

    public FileMessageModel() {
        // The label starts as an empty string here, while the int constructor leaves it null.
        label = "";
    }

    @Override
    public final int describeContents() {
        return 0;
    }
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.isFlagged?1:0);
        out.writeByteArray(this.thumbnailBytes);
        out.writeString(this.caption);
        out.writeString(this.fileName);
        out.writeParcelable(this.contentUri, flags);
        out.writeParcelable(this.localUri, flags);
        out.writeParcelable(this.sourceUri, flags);
        out.writeString(this.mimeType);
        out.writeInt(this.index);
        out.writeString(this.text);
        // The file fields follow the shared ones in this order, which reading must match.
        out.writeString(this.label);
        out.writeString(this.description);
        out.writeString(this.checksum);
        out.writeString(this.sourcePath);
    }

    public static final Creator<FileMessageModel> CREATOR = new MultiTypeParcelCreator(18);

    public FileMessageModel(int unused) {}
}
