/*
 * Serves as Contact.Phone.CREATOR: it hands the Parcel to Phone's own reading constructor and
 * makes Phone arrays.
 */
package com.chat.android.conversation.attachment.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates the phone of the contact.
 */
public final class ContactPhoneCreator implements Parcelable.Creator<Contact.Phone> {

    @Override
    public final Contact.Phone createFromParcel(Parcel source) {
        return new Contact.Phone(source);
    }

    @Override
    public final Contact.Phone[] newArray(int size) {
        return new Contact.Phone[size];
    }
}
