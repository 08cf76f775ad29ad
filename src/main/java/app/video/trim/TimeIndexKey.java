/*
 * A value key that pairs a long time value with an index and is equal only when both match.
 */
package app.video.trim;

public final class TimeIndexKey {
    public final long timeUs;

    public final int index;

    public TimeIndexKey(long j, int i) {
        this.timeUs = j;
        this.index = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TimeIndexKey)) {
            return false;
        }
        TimeIndexKey other = (TimeIndexKey) obj;
        return this.timeUs == other.timeUs && this.index == other.index;
    }

    @Override
    public final int hashCode() {
        long j = this.timeUs;
        // Folds the long's high and low halves as Long.hashCode does, then combines the result
        // with index by 31.
        return (((int) (j ^ (j >>> 32))) * 31) + this.index;
    }
}
