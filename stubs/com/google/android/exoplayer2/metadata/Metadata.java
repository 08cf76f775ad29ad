// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// the metadata entries found in a stream.
package com.google.android.exoplayer2.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.List;

/**
 * In this stub, equals compares only the entries, whereas ExoPlayer's Metadata also compares the
 * presentation time it keeps with them.
 */
public final class Metadata implements Parcelable {
    /** One piece of metadata. */
    public interface Entry extends Parcelable {
    }

    public final Entry[] entries;

    public Metadata(List<? extends Entry> entries) {
        this.entries = entries.toArray(new Entry[0]);
    }

    public Metadata(Parcel in) {
        entries = new Entry[in.readInt()];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = in.readParcelable(Entry.class.getClassLoader());
        }
    }

    public int length() {
        return entries.length;
    }

    public Entry get(int index) {
        return entries[index];
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Metadata && Arrays.equals(entries, ((Metadata) o).entries);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(entries);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(entries.length);
        for (Entry entry : entries) {
            out.writeParcelable(entry, 0);
        }
    }
}
