// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a Vorbis comment, a key and its value.
package com.google.android.exoplayer2.metadata.flac;

import android.os.Parcel;
import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Has no equals or hashCode, so an equal key and value don't make two comments equal; ExoPlayer's
 * compares both fields.
 */
public final class VorbisComment implements Metadata.Entry {
    public final String key;
    public final String value;

    public VorbisComment(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public VorbisComment(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public String toString() {
        return "VorbisComment: " + "key=" + key + ", " + "value=" + value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(key);
        out.writeString(value);
    }

    public static final Creator<VorbisComment> CREATOR = new Creator<VorbisComment>() {
        @Override
        public VorbisComment createFromParcel(Parcel in) {
            return new VorbisComment(in);
        }

        @Override
        public VorbisComment[] newArray(int size) {
            return new VorbisComment[size];
        }
    };
}
