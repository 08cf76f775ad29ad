package listeners;

import android.widget.SeekBar;

import videopreview.VideoPreviewFragment;

/**
 * The scrubber of the video preview (kind 1): dragging it pauses the video and moves it to the
 * dragged place. The bar runs from 0 to 1000 over the video's length.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final VideoPreviewFragment fragment;
    public final int kind;

    public SeekBarChangeListener(VideoPreviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        VideoPreviewFragment fragment = this.fragment;
        if (!fromUser || fragment.videoView == null) {
            return;
        }
        if (fragment.duration == 0) {
            fragment.duration = fragment.videoView.getDuration();
        }
        fragment.videoView.seekTo((int) ((long) progress * fragment.duration / 1000));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.fragment.pausePlayback();
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
