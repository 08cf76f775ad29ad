package app.memory;

/**
 * How large a picture the app sends or stores: the longest sides it tries, largest first, and
 * the byte budget of the compressed result. Low-memory devices use smaller sides.
 */
public enum MemoryLevel {
    LEVEL_1_LOW_MEMORY(1024L * 1024L, new int[]{768, 512}),
    LEVEL_1(1024L * 1024L, new int[]{1600, 1024, 768, 512});

    public final long maxBytes;
    public final int[] sizes;

    MemoryLevel(long maxBytes, int[] sizes) {
        this.maxBytes = maxBytes;
        this.sizes = sizes;
    }
}
