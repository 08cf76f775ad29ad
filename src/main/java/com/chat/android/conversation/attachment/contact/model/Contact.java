/*
 * Holds a shared contact: a display name plus its phones, each phone with a number, a type, a
 * member server id and a selection flag. The data moves through Jackson by the JsonProperty fields
 * and constructors, and through Android Parcels. Each writeToParcel must write fields in exactly
 * the order that its reading constructor or creator reads them. phonesArray is derived from the
 * phones' numbers.
 */
package com.chat.android.conversation.attachment.contact.model;

import android.os.Parcel;
import android.os.Parcelable;

import android.support.v4.media.MultiTypeParcelCreator;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * central place for contact details
 */
public class Contact implements Parcelable {

    @JsonProperty private final Name displayName;

    /**
     * Bare numbers kept beside nPhonesArray. The data constructor fills it from the phones in the
     * same order, and the Parcel constructor reads it back as written.
     */
    @JsonProperty private final List<String> phonesArray;

    @JsonProperty private final List<Phone> nPhonesArray;


    /**
     * array must not be null, since it is walked to fill phonesArray. For example, phones numbered
     * 111 and 222 give phonesArray [111, 222]. The list passed in is kept, not copied.
     */
    public Contact(@JsonProperty("displayName") Name data, @JsonProperty("nPhonesArray") List<Phone> array) {
        this.displayName = data;
        nPhonesArray = array;
        phonesArray = new ArrayList<>();
        for (Phone p : nPhonesArray) {
            phonesArray.add(p.getNumber());
        }
    }

    /**
     * Reads in the order writeToParcel writes: the name, then the number strings, then the phones.
     */
    public Contact(Parcel source) {
        displayName = source.readParcelable(Name.class.getClassLoader());
        phonesArray = source.createStringArrayList();
        nPhonesArray = source.createTypedArrayList(Phone.CREATOR);
    }

    public final Name getDisplayName() {
        return displayName;
    }

    /**
     * Returns the first non-empty member server id in phone order. It returns an empty string when
     * the list is null, empty or has no such id; for example, ids "", "x7", "y2" give "x7". Each
     * phone's id must be non-null, since isEmpty is called on it.
     */
    @JsonIgnore
    public String getFirstMemberServerIdByPhonesArray() {
        String myFirstMemberServerId = "";
        if (nPhonesArray != null && !nPhonesArray.isEmpty()) {
            for (int x = 0; x < nPhonesArray.size(); x++) {
                if (!nPhonesArray.get(x).getMemberServerId().isEmpty()) {
                    myFirstMemberServerId = nPhonesArray.get(x).getMemberServerId();
                    break;
                }
            }
        }
        return myFirstMemberServerId;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(displayName, flags);
        dest.writeStringList(phonesArray);
        dest.writeTypedList(nPhonesArray);
    }

    /**
     * Returns the stored list itself, so changes to its phones, such as selection flags, show up
     * in this contact.
     */
    @JsonIgnore
    public List<Phone> getNewVersionPhonesArray() {
        return nPhonesArray;
    }

    /**
     * Parcels as two strings, name first, and ContactNameCreator reads them back in that same
     * order.
     */
    public static class Name implements Parcelable {

        @JsonProperty private final String name;

        @JsonProperty private final String surname;

        public Name(@JsonProperty("name") String name, @JsonProperty("surname") String surname) {
            super();
            this.name = name;
            this.surname = surname;
        }

        public final String getName() {
            return name;
        }

        public final String getSurname() {
            return surname;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(surname);
        }

        public static final Creator<Name> CREATOR = new ContactNameCreator();

    }

    /**
     * selected is screen state only: it is neither sent to JSON nor parceled. Both constructors
     * set it to true, so a phone rebuilt from either form starts selected.
     */
    public static class Phone implements Parcelable {

        @JsonProperty private final String number;
        @JsonProperty private final int type;
        @JsonProperty private final String memberServerId;
        @JsonIgnore private boolean selected;

        public Phone(@JsonProperty("number") String number, @JsonProperty("type") int type, @JsonProperty("memberServerId") String ms_id) {
            super();
            this.number = number;
            this.type = type;
            this.memberServerId = ms_id;
            this.selected = true;
        }


        public final String getMemberServerId() {
            return memberServerId;
        }

        public final String getNumber() {
            return number;
        }

        public final int getType() {
            return type;
        }

        public final boolean isSelected() {
            return selected;
        }

        public final void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Reads number, type and member server id in the order writeToParcel writes them.
         */
        public Phone(Parcel source) {
            number = source.readString();
            type = source.readInt();
            memberServerId = source.readString();
            selected = true;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeString(number);
            dest.writeInt(type);
            dest.writeString(memberServerId);
        }

        public static final Creator<Phone> CREATOR = new ContactPhoneCreator();

    }

    public static final Creator<Contact> CREATOR = new MultiTypeParcelCreator(10);
}
