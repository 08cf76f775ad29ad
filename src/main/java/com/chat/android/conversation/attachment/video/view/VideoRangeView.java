/*
 * Draws a kept time range over the inherited thumbnail strip and lets touch drags move either end
 * of it. Times map to x across the padded track through positionOf, and x maps back to time
 * through timeAt. moveThumb keeps start between 0 and end, and end between start and the duration.
 * onDurationChanged resets the range to the whole video and then applies any pending range, so
 * pendingStart and pendingEnd may be set before the strip has loaded. Each gesture picks one thumb
 * on down, moves it on every move, and reports the final range on up or cancel.
 */
package com.chat.android.conversation.attachment.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import app.video.trim.ThumbnailStripView;

/**
 * The video's thumbnail strip with a start and an end thumb over it, in microseconds of the video.
 * Dragging a thumb tells the selection listener; a range set before the duration is known waits
 * in pendingStart and pendingEnd.
 */
public class VideoRangeView extends ThumbnailStripView {

    /** Hears the kept range change while a thumb is dragged and when it is let go. */
    public interface OnRangeChangeListener {
        /** thumb is THUMB_START or THUMB_END, the one being dragged. */
        void onRangeDrag(long start, long end, long duration, int thumb);

        void onRangeDragEnd(long start, long end, long duration, int thumb);

        /** The thumbnails brought the video's duration. */
        void onDurationKnown(long duration);
    }

    public static final int THUMB_START = 1;
    public static final int THUMB_END = 2;
    public static final float THUMB_WIDTH_DP = 12f;

    public OnRangeChangeListener selection;
    public Long pendingStart;
    public Long pendingEnd;
    public long start;
    public long end;
    public final float thumbWidth;
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadePaint = new Paint();
    private int draggedThumb;

    public VideoRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp turned into pixels for this screen, for example 24 px at density 2.
        thumbWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, THUMB_WIDTH_DP, getResources().getDisplayMetrics());
        thumbPaint.setColor(Color.WHITE);
        // Partly see-through black, which dims the parts of the strip outside the kept range.
        shadePaint.setColor(0x99000000);
    }

    /** Moves the start thumb (THUMB_START) to start, or the end thumb (THUMB_END) to end. */
    public void moveThumb(long start, long end, int which) {
        long duration = getDuration();
        // Only the chosen thumb moves, and the other argument is ignored. Each thumb is clamped
        // against the other, so with end at 6,000,000 a start of 8,000,000 becomes 6,000,000 and
        // the thumbs never cross.
        if (which == THUMB_START) {
            this.start = Math.max(0L, Math.min(start, this.end));
        } else {
            this.end = Math.min(duration, Math.max(end, this.start));
        }
        invalidate();
    }

    @Override
    public void onDurationChanged(long duration) {
        start = 0L;
        end = duration;
        // A pending range is used only when both ends were set. It is cleared afterwards, so a
        // later duration change starts again from the whole video.
        if (pendingStart != null && pendingEnd != null) {
            // Start moves first, while end still equals the duration, so start is clamped only to
            // the video; end is then clamped to the new start. With duration 10,000,000 and a
            // pending range of 2,000,000 to 12,000,000, the range becomes 2,000,000 to 10,000,000.
            moveThumb(pendingStart, pendingEnd, THUMB_START);
            moveThumb(pendingStart, pendingEnd, THUMB_END);
            pendingStart = null;
            pendingEnd = null;
        }
        invalidate();
        if (selection != null) {
            selection.onDurationKnown(duration);
        }
    }

    private float positionOf(long time) {
        long duration = getDuration();
        float track = getWidth() - getPaddingLeft() - getPaddingRight();
        // A zero duration puts every time at the left padding. With width 500, paddings of 10,
        // track 480, duration 10,000,000 and time 2,500,000, the result is 10 + 120 = 130.
        return getPaddingLeft() + (duration > 0L ? track * time / duration : 0f);
    }

    private long timeAt(float x) {
        float track = getWidth() - getPaddingLeft() - getPaddingRight();
        // A view that is not yet laid out has no track to divide by.
        if (track <= 0f) {
            return 0L;
        }
        // An x outside the track clamps to 0 or to the full duration, so dragging past either edge
        // pins the thumb there.
        float fraction = Math.max(0f, Math.min(1f, (x - getPaddingLeft()) / track));
        return (long) (fraction * getDuration());
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDuration() <= 0L) {
            return;
        }
        float left = positionOf(start);
        float right = positionOf(end);
        canvas.drawRect(getPaddingLeft(), 0f, left, getHeight(), shadePaint);
        canvas.drawRect(right, 0f, getWidth() - getPaddingRight(), getHeight(), shadePaint);
        // The start thumb sits just left of its position and the end thumb just right of its own,
        // so neither thumb covers the kept range.
        canvas.drawRect(left - thumbWidth, 0f, left, getHeight(), thumbPaint);
        canvas.drawRect(right, 0f, right + thumbWidth, getHeight(), thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long duration = getDuration();
        // Returning false leaves the gesture unhandled while there is nothing to trim or the view
        // is disabled.
        if (duration <= 0L || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // The nearer thumb is taken; a tie, as when both thumbs sit at the same place,
                // goes to the start thumb.
                draggedThumb = Math.abs(x - positionOf(start)) <= Math.abs(x - positionOf(end)) ? THUMB_START : THUMB_END;
                return true;
            case MotionEvent.ACTION_MOVE:
                long time = timeAt(event.getX());
                // The same time is passed as both arguments because moveThumb reads only the one
                // for draggedThumb.
                moveThumb(time, time, draggedThumb);
                if (selection != null) {
                    selection.onRangeDrag(start, end, duration, draggedThumb);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (selection != null) {
                    selection.onRangeDragEnd(start, end, duration, draggedThumb);
                }
                // 0 matches neither thumb constant, so it marks that no drag is in progress.
                draggedThumb = 0;
                return true;
            default:
                return false;
        }
    }
}
