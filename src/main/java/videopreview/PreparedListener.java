/*
 * Once the preview video is prepared, works out the default trim range and pushes it to the player
 * and both bars. The value from calculateScaledBitrate is used here as the longest allowed range
 * in milliseconds. Unless the range is locked, a window of that length is centred in the clip, or
 * the whole clip is selected if it fits. The range seek bar receives the bounds as percentages of
 * duration, and the info text is refreshed last.
 */
package videopreview;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.chat.android.conversation.attachment.video.view.RangeSeekBarView;

import seekbar.Thumb;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPreviewFragment owner;

    public PreparedListener(VideoPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        VideoPreviewFragment f = this.owner;
        f.playIcon.setVisibility(View.VISIBLE);
        // The player's duration is read only when the fragment has none yet.
        if (f.duration == 0 && f.videoView != null) f.duration = f.videoView.getDuration();
        f.rangeEnd = f.getHelper().calculateScaledBitrate(f.videoUri, f.duration);

        int width = f.getHelper().width;
        RangeState rs = f.range;
        int rotation = f.getHelper().rotation;
        int height = f.getHelper().height;
        int scaledHeight = f.getHelper().scaledHeight;
        int scaledWidth = f.getHelper().scaledWidth;
        int duration = f.duration;
        int rangeEnd = f.rangeEnd;
        if (duration > rangeEnd) {
            // Center a range of rangeEnd length
            if (!rs.locked) {
                // Example: duration 60000 and rangeEnd 15000 give start 22500 and end 37500.
                // Integer halving drops 1 ms from an odd rangeEnd.
                rs.start = duration / 2 - rangeEnd / 2;
                rs.end = duration / 2 + rangeEnd / 2;
            }
        } else {
            // Full range
            if (!rs.locked) {
                rs.start = 0;
                rs.end = duration;
            }
        }
        // length is recomputed even when the range is locked, so it always matches the stored
        // bounds.
        rs.length = rs.end - rs.start;
        f.setProgress(rs.start);
        VideoView vv = f.videoView;
        if (vv != null) vv.seekTo(rs.start);
        RangeSeekBarView rs2 = f.rangeSeekBar;
        if (rs2 != null) {
            // With the example above, the thumbs get 22500*100/60000 = 37 and 62. A zero duration
            // would throw ArithmeticException here.
            rs2.setThumbValue(rs.start * 100 / f.duration, 0);
            f.rangeSeekBar.setThumbValue(rs.end * 100 / f.duration, 1);
            if (!rs.locked) {
                RangeSeekBarView bar = f.rangeSeekBar;
                Thumb[] thumbs = bar.thumbs;
                // rangeWidth records the gap between the two thumb values before the bar is
                // redrawn.
                bar.rangeWidth = thumbs[1].value - thumbs[0].value;
                bar.refresh();
                float rightPosition = bar.thumbs[1].position;
                bar.refresh();
            }
        }
        f.updateInfo();
    }
}
