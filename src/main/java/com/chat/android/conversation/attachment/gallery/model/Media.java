/*
 * Describes one gallery media item for picking and sending: its uri model, names, timestamp,
 * dimensions, duration, caption, type, rotation, file size, video info and selection state,
 * carried as a Parcelable. Each of the three constructors fills in what it is given and defaults
 * the rest: zero dimensions and duration, an empty caption, empty video info, not selected and a
 * selection index of -1. Only videoInfo can change after construction. Equality and hashing depend
 * on the uri model, and the Parcel constructor mirrors writeToParcel field for field, storing the
 * media type by its enum name.
 */
package com.chat.android.conversation.attachment.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;

import com.chat.android.MyApplication;
import com.chat.android.conversation.UriModel;
import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;
import com.chat.android.util.AppUtil;

import app.media3.MediaUtils;

import types.MessageType;

public class Media implements Parcelable {
    /**
     * Built from the app id plus ".ALL_MEDIA", so the action string differs for each app id.
     */
    public static final  String ALL_MEDIA_ACTION = AppUtil.getAppId() + ".ALL_MEDIA";
    public static final Parcelable.Creator<Media> CREATOR = new MultiTypeParcelCreator(12);

    /**
     * Id of the source this media came from
     */
    public final String sourceId;

    /**
     * Model contain local and server uri if available
     */
    public final UriModel    uriModel;

    /**
     * Display name and title of the media
     */
    public final String displayName;

    /**
     * Timestamp of the media
     */
    public final long timestamp;
    public final int  width;

    public final int         height;
    /**
     * Duration of the video
     */
    public final long        duration;
    /**
     * Caption of the media
     */
    public final String      caption;

    /**
     * Media type
     */
    public final MessageType mediaType;

    /**
     * Rotation needed to correctly view the image
     */
    public final int rotation;

    /**
     * File size of the media
     */
    public final long fileSize;

    /**
     * Video info
     */
    public  VideoInfoModel videoInfo;

    /**
     * Used to show Media as selected
     */
    public final boolean selected;

    /**
     * Selection index to be shown
     */
    public final int selectionIndex;

    public Media(
            final UriModel uriModel,
            final String displayName,
            final long timestamp,
            final MessageType messageType,
            final int rotation) {
        // Media built here has no source, so sourceId is empty rather than null.
        sourceId = "";
        this.uriModel = uriModel;
        this.displayName = displayName;
        this.timestamp = timestamp;
        this.width = 0;
        this.height = 0;
        this.duration = 0;
        this.caption = "";
        this.mediaType = messageType;
        this.rotation = rotation;
        this.fileSize = 0;
        videoInfo = VideoInfoModel.empty();
        selected = false;
        // An index of -1 goes with selected being false.
        selectionIndex = -1;
    }

    public Media(
            final String sourceId,
            final UriModel uriModel,
            final String displayName,
            final MessageType messageType,
            final long fileSize)
    {
        this.sourceId = sourceId;
        this.uriModel = uriModel;
        this.displayName = displayName;
        // The timestamp is the moment this object is built, not a time taken from the file.
        this.timestamp = System.currentTimeMillis();
        this.width = 0;
        this.height = 0;
        this.duration = 0;
        this.caption = "";
        this.mediaType = messageType;
        // Rotation comes from the EXIF orientation of the uri, read with the application context;
        // a null uri model gives 0 without reading anything.
        this.rotation = uriModel == null ? 0 : MediaUtils.getExifOrientation(MyApplication.getAppContext(), uriModel.uri);
        this.fileSize = fileSize;
        videoInfo = VideoInfoModel.empty();
        selected = false;
        selectionIndex = -1;
    }

    public Media(
            final UriModel        uriModel,
            final String          displayName,
            final long            timestamp,
            final int             width,
            final int             height,
            final MessageType     mediaType,
            final long            duration,
            final String          caption,
            final int             rotation,
            final long fileSize)
    {
        sourceId = "";
        this.uriModel = uriModel;
        this.displayName = displayName;
        this.timestamp = timestamp;
        this.width = width;
        this.height = height;
        this.duration = duration;
        this.caption = caption;
        this.mediaType = mediaType;
        this.rotation = rotation;
        this.fileSize = fileSize;
        videoInfo = VideoInfoModel.empty();
        selected = false;
        selectionIndex = -1;
    }

    /**
     * Returns null when there is no uri model, so callers must handle a null uri.
     */
    public final android.net.Uri getUri() {
        return uriModel == null ? null : uriModel.uri;
    }

    public final long getDuration() {
        return duration;
    }

    public final long getSize() {
        return fileSize;
    }

    /** The send list marks a media taken out of it with selected (as the review screen does). */
    public final boolean isRemoved() {
        return selected;
    }

    /** The gallery stores the media's MIME type as its display name. */
    public final String getMimeType() {
        return displayName;
    }

    public final void setVideoInfo(VideoInfoModel videoInfo) {
        this.videoInfo = videoInfo;
    }

    public Media(final Parcel in) {
        this.sourceId       = in.readString();
        this.uriModel       = in.readParcelable(UriModel.class.getClassLoader());
        this.displayName    = in.readString();
        this.timestamp      = in.readLong();
        this.width          = in.readInt();
        this.height         = in.readInt();
        this.duration       = in.readLong();
        this.caption        = in.readString();
        // valueOf needs the exact enum name that writeToParcel stored; an unknown name throws
        // IllegalArgumentException.
        this.mediaType      = MessageType.valueOf(in.readString());
        this.rotation       = in.readInt();
        this.fileSize       = in.readLong();
        this.videoInfo      = in.readParcelable(VideoInfoModel.class.getClassLoader());
        this.selected       = in.readInt() == 1;
        this.selectionIndex = in.readInt();
    }

    @Override
    public final boolean equals(final Object obj) {
        // An object always equals itself through this first check, even when its uri is null.
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Media media = (Media) obj;

        // Any missing uri model, own uri or other preferred uri makes the result false.
        if (uriModel == null || media.uriModel == null
                || uriModel.uri == null || media.uriModel.getPreferredUri() == null)
            return false;
        return uriModel.uri.equals(media.uriModel.getPreferredUri());
    }

    @Override
    public final int hashCode() {
        // The hash comes from the preferred uri, or 0 when that or the uri model is null.
        return uriModel == null || uriModel.getPreferredUri() == null ? 0 : uriModel.getPreferredUri().hashCode();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(sourceId);
        dest.writeParcelable(uriModel, flags);
        dest.writeString(displayName);
        dest.writeLong(timestamp);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeString(caption);
        // mediaType must be non-null here, because its name is written and valueOf reads it back.
        dest.writeString(mediaType.name());
        dest.writeInt(rotation);
        dest.writeLong(fileSize);
        dest.writeParcelable(videoInfo, flags);
        dest.writeInt(selected ? 1 : 0);
        dest.writeInt(selectionIndex);
    }
}
