package com.chat.android.conversation.attachment.video.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.android.R;

import app.alrinix.MediaEdit;
import app.alrinix.VideoTrimFragment;
import app.attachment.popup.AnimatorEndListener;
import app.chat.task2.UriInputSource;
import app.video.trim.TrimClickListener;
import app.video.trim.TrimEventListener;

/**
 * The trimmer under the video editor's player: the video's thumbnail strip with its range thumbs,
 * a spinner while the thumbnails load, a hint that the ends can be dragged, and a play icon that
 * shows while the video is paused. Dragging a thumb seeks the editor's player; letting go sets the
 * kept range (times in microseconds).
 */
public class TrimVideoView extends FrameLayout implements VideoRangeView.OnRangeChangeListener {

    public static final long FADE_MS = 300L;

    public final VideoRangeView rangeView;
    public final ProgressBar loadingView;
    public final TextView indicator;
    public final ImageView animatedView;
    public TrimEventListener callback;

    public TrimVideoView(Context context) {
        this(context, null);
    }

    public TrimVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, getResources().getDisplayMetrics());
        rangeView = new VideoRangeView(context, null);
        addView(rangeView, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        indicator = new TextView(context);
        indicator.setText(R.string.video_trim_hint);
        indicator.setTextColor(Color.WHITE);
        indicator.setVisibility(GONE);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = height;
        addView(indicator, indicatorParams);
        animatedView = new ImageView(context);
        animatedView.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
        animatedView.setOnClickListener(new TrimClickListener(this, 0));
        addView(animatedView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setEventListener(TrimEventListener callback) {
        this.callback = callback;
    }

    /** Starts loading the video's thumbnails; a kept range is shown once the duration is known. */
    public void setup(Uri videoUri, MediaEdit range) {
        rangeView.selection = this;
        loadingView.setVisibility(VISIBLE);
        if (range != null && range.valid) {
            rangeView.pendingStart = range.start;
            rangeView.pendingEnd = range.end;
        }
        rangeView.setInput(new UriInputSource(getContext(), videoUri));
    }

    /** The thumbnails are there: the spinner goes and the hint shows. */
    public void onThumbnailsLoaded() {
        loadingView.setVisibility(GONE);
        indicator.setVisibility(VISIBLE);
        indicator.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(FADE_MS).start();
    }

    /** Playing: the play icon fades out and goes. */
    public void startAnimation() {
        animatedView.animate().cancel();
        animatedView.animate().alpha(0f).setDuration(FADE_MS).setListener(new AnimatorEndListener(this, 1)).start();
    }

    /** Paused: the play icon shows. */
    public void stopAnimation() {
        animatedView.animate().cancel();
        animatedView.setAlpha(1f);
        animatedView.setVisibility(VISIBLE);
    }

    public void showPlaying() {
        startAnimation();
    }

    public void showPaused() {
        stopAnimation();
    }

    @Override
    public void onDurationKnown(long duration) {
        onThumbnailsLoaded();
    }

    @Override
    public void onRangeDrag(long start, long end, long duration, int thumb) {
        if (callback instanceof VideoTrimFragment) {
            ((VideoTrimFragment) callback).updateTrimRange(duration, start, end, thumb == VideoRangeView.THUMB_START, false);
        }
    }

    @Override
    public void onRangeDragEnd(long start, long end, long duration, int thumb) {
        if (callback instanceof VideoTrimFragment) {
            ((VideoTrimFragment) callback).updateTrimRange(duration, start, end, true, true);
        }
    }
}
