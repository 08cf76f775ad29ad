package app.alrinix;

/**
 * A video's trim window in milliseconds. valid is set only when the window cuts something off the
 * clip of the given duration.
 */
public final class MediaEdit {
    public boolean valid;
    public long duration;
    public long start;
    public long end;
}
