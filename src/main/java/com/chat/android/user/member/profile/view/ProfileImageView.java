/*
 * Shows a center-cropped avatar and paints a thin translucent circular outline over the picture.
 * It remembers the ImageKey it currently shows, so the loaders in ProfileView can skip reloading
 * the same image. The outline paint is chosen once per instance from night mode. Clicks switch
 * between a plain-image viewer and whatever listener callers last set through setOnClickListener.
 */
package com.chat.android.user.member.profile.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import keys.ImageKey;

import listeners.ShowPlainImageClickListener;

import tasks.BackgroundTasks;

public final class ProfileImageView extends AppCompatImageView {
    /**
     * Shared by all instances: alpha 51 of 255 is about 20% opacity. Black is for the day theme
     * and white for the night theme, both 1px anti-aliased strokes.
     */
    public static final Paint darkStrokePaint = new Paint();
    public static final Paint lightStrokePaint = new Paint();

    public ImageKey imageKey;
    public final Paint strokePaint;
    public OnClickListener clickListener;

    static {
        darkStrokePaint.setColor(Color.argb(51, 0, 0, 0));
        darkStrokePaint.setStyle(Paint.Style.STROKE);
        darkStrokePaint.setStrokeWidth(1f);
        darkStrokePaint.setAntiAlias(true);

        lightStrokePaint.setColor(Color.argb(51, 255, 255, 255));
        lightStrokePaint.setStyle(Paint.Style.STROKE);
        lightStrokePaint.setStrokeWidth(1f);
        lightStrokePaint.setAntiAlias(true);
    }

    public ProfileImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
        // Chosen at construction only, so switching night mode later does not restyle an existing
        // view.
        strokePaint = BackgroundTasks.isNightMode() ? lightStrokePaint : darkStrokePaint;
    }

    public final void bindClickAction(ImageKey key, boolean clickable) {
        // When not clickable this falls back to the listener last stored by setOnClickListener,
        // which may be null.
        if (clickable) {
            super.setOnClickListener(new ShowPlainImageClickListener(key, 20));
        } else {
            super.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float centerX = getWidth() / 2f;
        final float centerY = getHeight() / 2f;
        // Uses half the width minus half the stroke, so the line sits fully inside the view. For
        // example, width 40 gives centre 20 and radius 19.5. Height is ignored, so this assumes a
        // square view.
        final float radius  = centerX - strokePaint.getStrokeWidth() / 2;
        canvas.drawCircle(centerX, centerY, radius, strokePaint);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Stored so that bindClickAction with clickable false can put it back after a viewer
        // listener was installed.
        this.clickListener = listener;
        super.setOnClickListener(listener);
    }
}
