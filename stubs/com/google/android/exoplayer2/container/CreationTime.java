// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// the creation time of an MP4 file.
package com.google.android.exoplayer2.container;

import android.os.Parcel;
import android.os.Parcelable;

public final class CreationTime implements Parcelable {
    public final long timestampMs;

    public CreationTime(long timestampMs) {
        this.timestampMs = timestampMs;
    }

    public CreationTime(Parcel in) {
        timestampMs = in.readLong();
    }

    @Override
    public String toString() {
        return "CreationTime: " + "timestampMs=" + timestampMs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeLong(timestampMs);
    }

    public static final Creator<CreationTime> CREATOR = new Creator<CreationTime>() {
        @Override
        public CreationTime createFromParcel(Parcel in) {
            return new CreationTime(in);
        }

        @Override
        public CreationTime[] newArray(int size) {
            return new CreationTime[size];
        }
    };
}
