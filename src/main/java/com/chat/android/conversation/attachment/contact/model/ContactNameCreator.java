/*
 * Serves as Contact.Name.CREATOR: it rebuilds a Name from a Parcel and makes Name arrays.
 */
package com.chat.android.conversation.attachment.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates the name of a contact.
 */
public final class ContactNameCreator implements Parcelable.Creator<Contact.Name> {

    @Override
    public final Contact.Name createFromParcel(Parcel source) {
        // Java evaluates arguments left to right, so the first string read becomes the name and
        // the second the surname, matching Name.writeToParcel.
        return new Contact.Name(source.readString(), source.readString());
    }

    @Override
    public final Contact.Name[] newArray(int size) {
        return new Contact.Name[size];
    }
}
