/*
 * A click listener that toggles playback on the VideoTrimFragment set as a TrimVideoView's
 * callback.
 */
package app.video.trim;

import android.view.View;

import com.chat.android.conversation.attachment.video.view.TrimVideoView;

import app.alrinix.VideoTrimFragment;

public final class TrimClickListener implements View.OnClickListener {

    /**
     * Chosen at construction and only switched on in onClick.
     */
    public final int kind;

    /**
     * The callback is read at click time, so whichever callback the view holds then is the one
     * toggled.
     */
    public final TrimVideoView trimView;

    public TrimClickListener(TrimVideoView trimVideoView, int kind) {
        this.kind = kind;
        this.trimView = trimVideoView;
    }

    @Override
    public final void onClick(View v) {
        // The view's callback must be a VideoTrimFragment or the cast throws; kind does not
        // change the action.
        int i = this.kind;
        TrimVideoView trimVideoView = this.trimView;
        switch (i) {
            case 0:
                ((VideoTrimFragment) trimVideoView.callback).togglePlayback();
                return;
            default:
                ((VideoTrimFragment) trimVideoView.callback).togglePlayback();
                return;
        }
    }
}
