/*
 * Carries the starting state for the media preview (the media uri, the message id, a video flag
 * and a flag for opening from the conversation top bar) as a Parcelable, so it can travel in an
 * Intent or a Bundle. It is built from raw values or from a MediaPreviewModel, and it is rebuilt
 * from a Parcel in the same field order that writeToParcel uses. Its identity rests on the message
 * id alone.
 */
package com.chat.android.conversation.attachment.gallery.classes.preview;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.mediapreview.MediaPreviewModel;
import app.mediapreview.MediaPreviewModelCreator;

import types.MessageType;

/**
 * Model required to initialize the media preview module
 */
public class InitialMediaPreviewModel implements Parcelable {
    public static final Creator<InitialMediaPreviewModel> CREATOR = new MediaPreviewModelCreator();
    /**
     * fully qualified media uri
     */
    public final Uri        mediaUri;
    /**
     * media message message id
     */
    public final int        messageId;
    /**
     * set to true if media is a video
     */
    public final boolean    isVideo;
    /**
     * set to true if coming from the conversation top bar
      */
    public final boolean    comingFromConversationTopBar;

    public InitialMediaPreviewModel(final Uri mediaUri, final int messageId, final boolean isVideo, final boolean comingFromConversationTopBar) {
        this.mediaUri = mediaUri;
        this.messageId = messageId;
        this.isVideo = isVideo;
        this.comingFromConversationTopBar = comingFromConversationTopBar;
    }

    /**
     * isVideo is true only when the message type is exactly video, so any other type,
     * image_and_video included, counts as not a video. The top-bar flag is false on this path.
     */
    public InitialMediaPreviewModel(final MediaPreviewModel mediaPreviewModel) {
        this.mediaUri = mediaPreviewModel.uri;
        this.messageId = mediaPreviewModel.messageId;
        this.isVideo = mediaPreviewModel.messageType == MessageType.video;
        this.comingFromConversationTopBar = false;
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, and a mismatch would shift
     * every later read. A flag counts as true only when the stored int is exactly 1.
     */
    public InitialMediaPreviewModel(final Parcel in) {
        this.mediaUri = in.readParcelable(Uri.class.getClassLoader());
        this.messageId = in.readInt();
        this.isVideo = in.readInt() == 1;
        this.comingFromConversationTopBar = in.readInt() == 1;
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        final InitialMediaPreviewModel that = (InitialMediaPreviewModel) obj;
        // Only messageId decides equality, so two models for the same message are equal even when
        // their uris or flags differ. hashCode returns that same id so the two stay consistent.
        return that.messageId == messageId;
    }

    @Override
    public final int hashCode() {
        return messageId;
    }

    @Override
    public final String toString() {
        return "InitialMediaPreviewModel{" +
                "initialMediaUri=" + mediaUri +
                ", initialMessageId=" + messageId +
                ", isVideo=" + isVideo +
                ", isComingFromConversationTopBar=" + comingFromConversationTopBar +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(mediaUri, flags);
        dest.writeInt(messageId);
        // Booleans are written as 1 or 0 because the reading constructor compares the stored int
        // against 1.
        dest.writeInt(isVideo ? 1 : 0);
        dest.writeInt(comingFromConversationTopBar ? 1 : 0);
    }
}
