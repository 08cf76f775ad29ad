package i4;

/**
 * Image targets for one memory class: the edge sizes to try in order, the byte limit and the JPEG
 * quality.
 */
public enum MemoryLevel {
    LEVEL_1_LOW_MEMORY(new int[]{768, 512}, 1024 * 1024, 70),
    LEVEL_1(new int[]{1600, 1024, 768, 512}, 1024 * 1024, 70);

    public final int[] sizes;
    public final int maxBytes;
    public final int quality;

    MemoryLevel(int[] sizes, int maxBytes, int quality) {
        this.sizes = sizes;
        this.maxBytes = maxBytes;
        this.quality = quality;
    }
}
