package reviewstate;

import java.util.List;

import app.gallery.state.KeyEventHost;

/**
 * The outcome of adding media to the review: the media that stays selected, and why some could not
 * be added (null when all could).
 */
public final class MediaReviewEvent {
    public final List mediaChanges;
    public final KeyEventHost action;

    public MediaReviewEvent(List mediaChanges, KeyEventHost action) {
        this.mediaChanges = mediaChanges;
        this.action = action;
    }
}
