// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a DVB application information entry: the application's control code and URL.
package com.google.android.exoplayer2.metadata.dvbsi;

import android.os.Parcel;
import com.google.android.exoplayer2.metadata.Metadata;

public final class AppInfoTable implements Metadata.Entry {
    public final int controlCode;
    public final String url;

    public AppInfoTable(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    public AppInfoTable(Parcel in) {
        controlCode = in.readInt();
        url = in.readString();
    }

    @Override
    public String toString() {
        return "AppInfoTable: " + "controlCode=" + controlCode + ", " + "url=" + url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(controlCode);
        out.writeString(url);
    }

    public static final Creator<AppInfoTable> CREATOR = new Creator<AppInfoTable>() {
        @Override
        public AppInfoTable createFromParcel(Parcel in) {
            return new AppInfoTable(in);
        }

        @Override
        public AppInfoTable[] newArray(int size) {
            return new AppInfoTable[size];
        }
    };
}
