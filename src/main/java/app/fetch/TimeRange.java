/*
 * Immutable byte offset, start time in microseconds and byte length; the constructor takes them in
 * that order.
 */
package app.fetch;

public final class TimeRange {
    public final long lengthBytes;
    public final long startTimeUs;
    public final long offset;

    public TimeRange(long j, long j2, long j3) {
        this.offset = j;
        this.startTimeUs = j2;
        this.lengthBytes = j3;
    }
}
