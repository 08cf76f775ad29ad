/*
 * Wraps a VideoPreviewFragment so that updateProgress can reach it through the fragment's
 * listeners list.
 */
package videopreview;

public final class VideoFragmentRef {
    public final VideoPreviewFragment owner;

    public VideoFragmentRef(VideoPreviewFragment owner) {
        this.owner = owner;
    }
}
