/*
 * Draws a filled circle behind the image: onDraw paints the circle first, then lets the image view
 * draw its content on top. setCircleColor changes the fill and asks for a redraw.
 */
package com.chat.android.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon drawn on a filled circle of a set colour.
 */
public class CircleColorImageView extends AppCompatImageView {

    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleColorImageView(Context context) {
        this(context, null);
    }

    public CircleColorImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleColorImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setStyle(Paint.Style.FILL);
        // Transparent until setCircleColor is called, so by default no circle shows.
        circlePaint.setColor(Color.TRANSPARENT);
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle fits the shorter side: a 100 by 60 view gets radius 30, centred at (50, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        super.onDraw(canvas);
    }
}
