package k0;

/**
 * A run of positions in a live collection that one change set inserted, changed or deleted: count
 * positions from start.
 */
public final class CollectionChangeRange {
    public final int start;
    public final int count;

    public CollectionChangeRange(int start, int count) {
        this.start = start;
        this.count = count;
    }

}
