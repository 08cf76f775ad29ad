// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a picture in FLAC metadata.
package com.google.android.exoplayer2.metadata.flac;

import android.os.Parcel;
import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Equality here is object identity, whereas ExoPlayer's PictureFrame compares every field, picture
 * bytes included.
 */
public final class PictureFrame implements Metadata.Entry {
    public final int pictureType;
    public final String mimeType;
    public final String description;
    public final int width;
    public final int height;
    public final int depth;
    public final int colors;
    public final byte[] pictureData;

    public PictureFrame(int pictureType, String mimeType, String description, int width, int height, int depth, int colors, byte[] pictureData) {
        this.pictureType = pictureType;
        this.mimeType = mimeType;
        this.description = description;
        this.width = width;
        this.height = height;
        this.depth = depth;
        this.colors = colors;
        this.pictureData = pictureData;
    }

    public PictureFrame(Parcel in) {
        pictureType = in.readInt();
        mimeType = in.readString();
        description = in.readString();
        width = in.readInt();
        height = in.readInt();
        depth = in.readInt();
        colors = in.readInt();
        pictureData = in.createByteArray();
    }

    @Override
    public String toString() {
        return "PictureFrame: " + "pictureType=" + pictureType + ", " + "mimeType=" + mimeType + ", " + "description=" + description + ", " + "width=" + width + ", " + "height=" + height + ", " + "depth=" + depth + ", " + "colors=" + colors + ", " + "pictureData=" + pictureData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(pictureType);
        out.writeString(mimeType);
        out.writeString(description);
        out.writeInt(width);
        out.writeInt(height);
        out.writeInt(depth);
        out.writeInt(colors);
        out.writeByteArray(pictureData);
    }

    public static final Creator<PictureFrame> CREATOR = new Creator<PictureFrame>() {
        @Override
        public PictureFrame createFromParcel(Parcel in) {
            return new PictureFrame(in);
        }

        @Override
        public PictureFrame[] newArray(int size) {
            return new PictureFrame[size];
        }
    };
}
