/*
 * Contact attachment model that adds a display name, a structured name, a contact list and avatar
 * bytes to the shared fields, and writes them to a Parcel after those fields.
 */
package com.chat.android.messageModel;

import android.os.Parcel;
import android.support.v4.media.MultiTypeParcelCreator;

import com.chat.android.conversation.attachment.contact.model.Contact;

import java.util.List;

import attachment.AttachmentType;

public class ContactMessageModel extends AttachmentMessageModel {


    @Override
    public final AttachmentType getMessageType() {
        return AttachmentType.CONTACT;
    }

    @Override
    public final int describeContents() {
        return 0;
    }
    public String displayName;
    public Contact.Name name;
    public List contacts;
    public byte[] avatar;

    public ContactMessageModel(String displayName){
            this.displayName = displayName;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // isFlagged is stored as 1 or 0 because it is written as an int.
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
        out.writeString(this.displayName);
        out.writeParcelable(this.name, flags);
        // writeTypedList writes each element as a Parcelable, so the raw list must hold Parcelable
        // items; a null list is recorded as null.
        out.writeTypedList(this.contacts);
        out.writeByteArray(this.avatar);
    }

    public static final Creator<ContactMessageModel> CREATOR = new MultiTypeParcelCreator(17);

    public ContactMessageModel() {}
}
