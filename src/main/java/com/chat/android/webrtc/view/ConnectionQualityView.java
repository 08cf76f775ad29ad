/*
 * Draws four bars of rising height across its width. As many bars as the clamped level are filled,
 * in a colour chosen by that level. updateQuality stores the level and requests a redraw.
 */
package com.chat.android.webrtc.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the call's connection quality as four bars, as many of them filled as the level (0 to 4)
 * that the other side reported.
 */
public class ConnectionQualityView extends View {
    public int level;
    public double metric;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ConnectionQualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateQuality(int level, double metric) {
        // Levels are clamped to 0 to 4, so 7 shows four bars and -1 shows none.
        this.level = Math.max(0, Math.min(4, level));
        this.metric = metric;
        setContentDescription("quality " + this.level);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / 4f;
        for (int i = 0; i < 4; i++) {
            // All filled bars share one colour: red for level 1, yellow for 2, and green for 3 or
            // 4. Unfilled bars are grey.
            paint.setColor(i < level ? (level <= 1 ? Color.RED : level == 2 ? Color.YELLOW : Color.GREEN) : Color.GRAY);
            // Bar i starts (3 - i) quarters down from the top. Bar 0 is therefore a quarter of the
            // height high, and bar 3 is full height.
            float top = getHeight() * (3 - i) / 4f;
            canvas.drawRect(i * width + 1, top, (i + 1) * width - 1, getHeight(), paint);
        }
    }
}
