/*
 * Holds a VideoPreviewFragment for the range seek bar's listener list.
 */
package videopreview;

public final class TimelineListener {
    public final VideoPreviewFragment owner;

    public TimelineListener(VideoPreviewFragment owner) {
        this.owner = owner;
    }
}
