// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// the location an MP4 file was recorded at.
package com.google.android.exoplayer2.container;

import android.os.Parcel;
import android.os.Parcelable;

public final class Mp4LocationData implements Parcelable {
    public final float latitude;
    public final float longitude;

    public Mp4LocationData(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Mp4LocationData(Parcel in) {
        latitude = in.readFloat();
        longitude = in.readFloat();
    }

    @Override
    public String toString() {
        return "Mp4LocationData: " + "latitude=" + latitude + ", " + "longitude=" + longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeFloat(latitude);
        out.writeFloat(longitude);
    }

    public static final Creator<Mp4LocationData> CREATOR = new Creator<Mp4LocationData>() {
        @Override
        public Mp4LocationData createFromParcel(Parcel in) {
            return new Mp4LocationData(in);
        }

        @Override
        public Mp4LocationData[] newArray(int size) {
            return new Mp4LocationData[size];
        }
    };
}
