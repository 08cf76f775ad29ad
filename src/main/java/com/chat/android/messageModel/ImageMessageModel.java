/*
 * Image attachment model holding the full image bytes, a thumbnail file path and dimensions.
 * setImageData stores new bytes and, when no thumbnail file exists yet, saves them through a
 * background save task, waits for it to finish and keeps the resulting file path. The image bytes
 * and the path are written to a Parcel after the shared fields.
 */
package com.chat.android.messageModel;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Parcel;
import android.support.v4.media.MultiTypeParcelCreator;
import android.util.Pair;

import com.chat.android.MyApplication;

import app.media.MediaSaveTask;
import app.media.TaskFileModel;

import app.media3.MediaUtils;

import attachment.AttachmentType;

public class ImageMessageModel extends AttachmentMessageModel {



    @Override
    public final AttachmentType getMessageType() {
        return AttachmentType.IMAGE;
    }


    public byte[] imageBytes;
    public String thumbnailPath;
    public int width;
    public int height;
    public ImageMessageModel(byte[] imageBytes){
        this.imageBytes = imageBytes;

    }

    // Saves the image as a thumbnail file unless one already exists at thumbnailPath.
    public final void setImageData(byte[] imageBytes) {
        this.imageBytes = imageBytes;
        // Null bytes are still stored but nothing is saved, and an existing file at thumbnailPath
        // is kept as it is.
        if (imageBytes != null && !MediaUtils.fileExists(this.thumbnailPath)){
                try {
                    MediaSaveTask mediaTask = new MediaSaveTask(MyApplication.getAppContext());
                    // The task receives the bytes as image/jpeg with a .jpg extension and the
                    // current time in milliseconds.
                    TaskFileModel model = new TaskFileModel(null, "image/jpeg", imageBytes, System.currentTimeMillis(), null, AttachmentType.THUMBNAIL, ".jpg");
                    // get() blocks the caller until the task finishes on the shared thread pool;
                    // the second element of its result is the saved file's URI. Any exception is
                    // swallowed and leaves thumbnailPath unchanged.
                    Pair pair1 = (Pair) mediaTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new TaskFileModel[]{model}).get();
                    this.thumbnailPath = ((Uri) pair1.second).getPath();
                } catch (Exception ignore) {
                }
        }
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
        out.writeByteArray(imageBytes);
        out.writeString(this.thumbnailPath);
    }

    public static final Creator<ImageMessageModel> CREATOR = new MultiTypeParcelCreator(19);

    public ImageMessageModel() {}
}
