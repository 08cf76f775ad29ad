/*
 * Video attachment model with its own thumbnail bytes, a duration, video info, thumbnail and
 * trimmed URIs, and video metadata. setThumbnail saves the given bytes as a JPEG file through a
 * background save task and keeps the file's URI. writeToParcel appends the video fields after the
 * shared ones.
 */
package com.chat.android.messageModel;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MultiTypeParcelCreator;
import android.util.Pair;

import com.chat.android.MyApplication;
import com.chat.android.conversation.attachment.video.trim.VideoInfoModel;

import app.media.MediaSaveTask;
import app.media.TaskFileModel;

import video.VideoMetadata;

import attachment.AttachmentType;

public class VideoMessageModel extends AttachmentMessageModel {


    @Override
    public final AttachmentType getMessageType() {
        return AttachmentType.VIDEO;
    }

    public byte[] thumbnailBytes2;
    public long duration;
    public VideoInfoModel videoInfo;
    public VideoMetadata metadata2;
    public Uri thumbnailUri;
    public Uri trimmedUri;

    public VideoMessageModel(long duration, byte[] thumbnailBytes){
        // Only this constructor fills videoInfo with an empty model; the no-argument constructor
        // leaves it null.
        this.videoInfo = VideoInfoModel.empty();
        // The bytes go into thumbnailBytes2, not the inherited thumbnailBytes, and the two are
        // written separately.
        this.thumbnailBytes2 = thumbnailBytes;
        this.duration = duration;
    }

    // Saves the bytes as a thumbnail file and keeps its URI.
    public final void setThumbnail(byte[] thumbnailBytes) {
        try {
            MediaSaveTask mediaTask = new MediaSaveTask(MyApplication.getAppContext());
            // The bytes are passed as image/jpeg with a .jpg extension and the current time in
            // milliseconds.
            TaskFileModel model = new TaskFileModel(null, "image/jpeg", thumbnailBytes, System.currentTimeMillis(), null, AttachmentType.THUMBNAIL, ".jpg");
            // get() blocks until the save on the thread pool finishes; the second element of the
            // pair is the saved file's URI. Any exception is swallowed and leaves thumbnailUri as
            // it was.
            Pair pair = (Pair) mediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskFileModel[]{model}).get();
            this.thumbnailUri = (Uri) pair.second;

        } catch (Exception ignore) {}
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
        out.writeByteArray(thumbnailBytes2);
        out.writeLong(duration);
        out.writeParcelable(this.videoInfo, flags);
        out.writeParcelable(thumbnailUri, flags);
        out.writeParcelable(trimmedUri, flags);
    }
    public static final Parcelable.Creator<VideoMessageModel> CREATOR = new MultiTypeParcelCreator(21);

    public VideoMessageModel() {}
}
