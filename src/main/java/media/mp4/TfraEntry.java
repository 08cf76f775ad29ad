/*
 * Holds one random-access entry's five numbers with value equality: equals and hashCode both cover
 * all five fields, so equal entries hash alike and work as set or map keys.
 */
package media.mp4;

public final class TfraEntry {
    public long time;
    public long moofOffset;
    public long trafNumber;
    public long trunNumber;
    public long sampleNumber;

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, not a subclass test; with a final class the two agree.
        if (o == null || (TfraEntry.class != o.getClass())) return false;

        TfraEntry entry = (TfraEntry) o;

        if (moofOffset != entry.moofOffset) return false;
        if (sampleNumber != entry.sampleNumber) return false;
        if (time != entry.time) return false;
        if (trafNumber != entry.trafNumber) return false;
        return trunNumber == entry.trunNumber;
    }

    @Override
    public final int hashCode() {
        int result;
        long temp;
        temp = time;
        // Each long folds into an int by xoring its halves, e.g. time 1L<<32 gives 1, then the
        // fields combine by the usual multiply-by-31 step.
        result = (int) (temp ^ (temp >>> 32));
        temp = moofOffset;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = trafNumber;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = trunNumber;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = sampleNumber;
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public final String toString() {
        return "Entry{" +
                "time=" + time +
                ", moofOffset=" + moofOffset +
                ", trafNumber=" + trafNumber +
                ", trunNumber=" + trunNumber +
                ", sampleNumber=" + sampleNumber +
                '}';
    }
}
