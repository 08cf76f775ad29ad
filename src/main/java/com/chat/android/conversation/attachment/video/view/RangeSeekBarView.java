package com.chat.android.conversation.attachment.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import seekbar.Thumb;
import videopreview.TimelineListener;
import videopreview.VideoPreviewFragment;

/**
 * The trim bar over a video's timeline: a start and an end thumb, their values in percent of the
 * video. Dragging a thumb moves the kept range of each listener's preview (its start, end and
 * length in milliseconds), shows the new position and updates the size estimate. Once rangeWidth
 * is set, the thumbs stay at most that far apart (the longest video that may be sent).
 */
public class RangeSeekBarView extends View {

    public static final float THUMB_WIDTH_DP = 16f;

    public final Thumb[] thumbs = {new Thumb(), new Thumb()};
    public final List<TimelineListener> listeners = new ArrayList<>();
    /** The widest allowed range, in percent; 0 allows any. */
    public float rangeWidth;
    public final int thumbWidth;
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadePaint = new Paint();
    private int draggedThumb = -1;

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THUMB_WIDTH_DP, getResources().getDisplayMetrics());
        thumbPaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
        thumbs[0].value = 0f;
        thumbs[1].value = 100f;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    /** Puts a thumb (0 start, 1 end) at a value in percent. */
    public void setThumbValue(float value, int index) {
        thumbs[index].value = Math.max(0f, Math.min(100f, value));
        refresh();
    }

    /** Moves the thumbs to where their values are, and redraws. */
    public void refresh() {
        float track = getWidth() - 2f * thumbWidth;
        thumbs[0].position = thumbs[0].value / 100f * track;
        thumbs[1].position = thumbs[1].value / 100f * track + thumbWidth;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float start = thumbs[0].position;
        float end = thumbs[1].position + thumbWidth;
        canvas.drawRect(0f, 0f, start, getHeight(), shadePaint);
        canvas.drawRect(end, 0f, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(start, 0f, start + thumbWidth, getHeight(), thumbPaint);
        canvas.drawRect(thumbs[1].position, 0f, end, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float track = getWidth() - 2f * thumbWidth;
        if (track <= 0f) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggedThumb = nearestThumb(event.getX());
                for (TimelineListener listener : listeners) {
                    listener.owner.pausePlayback();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedThumb < 0) {
                    return false;
                }
                float x = draggedThumb == 0 ? event.getX() - thumbWidth / 2f : event.getX() - thumbWidth * 1.5f;
                moveThumb(draggedThumb, x / track * 100f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedThumb = -1;
                return true;
            default:
                return false;
        }
    }

    private int nearestThumb(float x) {
        float startCenter = thumbs[0].position + thumbWidth / 2f;
        float endCenter = thumbs[1].position + thumbWidth / 2f;
        return Math.abs(x - startCenter) <= Math.abs(x - endCenter) ? 0 : 1;
    }

    /** Moves a thumb, keeping it within the other thumb and rangeWidth, and tells the listeners. */
    private void moveThumb(int index, float value) {
        float start = thumbs[0].value;
        float end = thumbs[1].value;
        if (index == 0) {
            start = Math.max(0f, Math.min(value, end));
            if (rangeWidth > 0f && end - start > rangeWidth) {
                end = start + rangeWidth;
            }
        } else {
            end = Math.min(100f, Math.max(value, start));
            if (rangeWidth > 0f && end - start > rangeWidth) {
                start = end - rangeWidth;
            }
        }
        thumbs[0].value = start;
        thumbs[1].value = end;
        refresh();
        for (TimelineListener listener : listeners) {
            VideoPreviewFragment preview = listener.owner;
            preview.range.start = (int) (start * preview.duration / 100f);
            preview.range.end = (int) (end * preview.duration / 100f);
            preview.range.length = preview.range.end - preview.range.start;
            int position = index == 0 ? preview.range.start : preview.range.end;
            preview.setProgress(position);
            if (preview.videoView != null) {
                preview.videoView.seekTo(position);
            }
            preview.updateInfo();
        }
    }
}
