package alrinix;

/**
 * An image's edits in the send flow, kept per uri in the flow's editors beside the videos'
 * MediaEdit and RangeState; saved state marks its uri as an image.
 */
public final class ImageEdit {
    /** Clockwise rotation in degrees: 0, 90, 180 or 270. */
    public int rotation;
}
