package app.alrinix;

import app.video.trim.PlaybackCallback;

/**
 * Follows the editor's player: once it is ready the stored trim range is applied to the range
 * view, and the trim view's playback animation runs only while the video plays.
 */
public final class PlayerEventCallback implements PlaybackCallback {
    public final VideoTrimFragment editor;
    public final int kind;

    public PlayerEventCallback(VideoTrimFragment editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void onReady() {
        editor.restoreTrimRange(editor.trimRange);
    }

    @Override
    public final void onPlaying() {
        if (editor.trimVideoView != null) {
            editor.trimVideoView.startAnimation();
        }
    }

    @Override
    public final void onPaused() {
        if (editor.trimVideoView != null) {
            editor.trimVideoView.stopAnimation();
        }
    }
}
