/*
 * Location attachment model that adds a place name, address, map URL, snapshot bytes and a
 * thumbnail URL to the shared fields, and writes them to a Parcel after those fields.
 */
package com.chat.android.messageModel;

import android.os.Parcel;
import android.support.v4.media.MultiTypeParcelCreator;

import attachment.AttachmentType;

public class LocationMessageModel extends AttachmentMessageModel {


    @Override
    public final AttachmentType getMessageType() {
        return AttachmentType.LOCATION;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public String name;
    public String address;
    public String mapUrl;
    public byte[] snapshot;
    public String thumbnailUrl;

    /**
     * thumbnailUrl is not set here and stays null until it is assigned directly.
     */
    public LocationMessageModel(String name, String address, String mapUrl, byte[] snapshot){
        this.name = name;
        this.address = address;
        this.mapUrl = mapUrl;
        this.snapshot = snapshot;

    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The shared fields come first, in the order all attachment models use, and the five
        // location fields follow, so reading must take them in this order.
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
        out.writeString(this.name);
        out.writeString(this.address);
        out.writeString(this.mapUrl);
        out.writeByteArray(this.snapshot);
        out.writeString(this.thumbnailUrl);
    }
    public static final Creator<LocationMessageModel> CREATOR = new MultiTypeParcelCreator(20);

    public LocationMessageModel() {}
}
