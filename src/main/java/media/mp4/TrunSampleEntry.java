/*
 * Holds one sample's flags, duration, size and composition time offset; without equals or
 * hashCode, instances compare by identity.
 */
package media.mp4;

import com.coremedia.iso.boxes.fragment.SampleFlags;

public final class TrunSampleEntry {
    public SampleFlags flags;
    public long duration;
    public long size;
    public long compTimeOffset;

    @Override
    public final String toString() {
        return "Entry{" +
                "duration=" + duration +
                ", size=" + size +
                ", dlags=" + flags +
                ", compTimeOffset=" + compTimeOffset +
                '}';
    }
}
