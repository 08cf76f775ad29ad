/*
 * Mutable holder for a byte size that starts at -1.
 */
package app.model3;

public final class MediaInfo {
    public int sizeBytes = -1;
}
