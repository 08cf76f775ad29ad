/*
 * Stores longs in an array that doubles when full; get checks the index against the count added,
 * not the array length.
 */
package app.collection;

import java.util.Arrays;

/** A growable list of primitive longs (the MKV extractor's cue times and positions). */
public final class LongList {
    private long[] values;
    private int size;

    public LongList(int initialCapacity) {
        // A floor of one keeps doubling working, since a capacity of 0 times 2 stays 0.
        this.values = new long[Math.max(initialCapacity, 1)];
    }

    public final void add(long value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }

    public final long get(int index) {
        // Slots at or past size are spare capacity, so size is the bound.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("Invalid index " + index + ", size is " + size);
        }
        return values[index];
    }

    public final int size() {
        return size;
    }
}
