package com.chat.android.conversation.attachment.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import java.util.ArrayList;

/**
 * Who the media is sent to: a display name, the recipient ids, and whether the target is a group.
 */
public class MediaRecipientModel implements Parcelable {
    public static final Creator<MediaRecipientModel> CREATOR = new MultiTypeParcelCreator(13);

    public final String    recipientName;

    public final ArrayList<String> recipientIds;

    /**
     * Set when the media goes to chats picked outside a chat (a share): back then returns to the
     * main tabs, and no more media can be added in the review.
     */
    public final boolean   group;

    public MediaRecipientModel(final String recipientName, final ArrayList<String> recipientIds, final boolean group) {
        this.recipientName = recipientName;
        this.recipientIds = recipientIds;
        this.group = group;
    }

    /**
     * Same order as writeToParcel. A null id list written by writeStringList comes back as null
     * from createStringArrayList.
     */
    public MediaRecipientModel(final Parcel in) {
        this.recipientName  = in.readString();
        this.recipientIds = in.createStringArrayList();
        this.group        = in.readInt() == 1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(recipientName);
        dest.writeStringList(recipientIds);
        dest.writeInt(group ? 1 : 0);
    }
}
