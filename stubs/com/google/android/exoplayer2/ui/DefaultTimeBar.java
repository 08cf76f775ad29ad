// Stand-in for ExoPlayer 2 (not served by the registry; media playback needs native codecs):
// a seek bar for playback: a the bar's bounds, a0 how far the scrubber is grown (0 to 1), d(b)
// shows or hides the scrubber.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class DefaultTimeBar extends View {
    public static final int k0 = 0xFFFFFFFF;

    public final Rect a = new Rect();
    public float a0 = 1f;

    public DefaultTimeBar(Context context) {
        this(context, null);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the scrubber; it shrinks away at once when animate is false. */
    public void d(boolean animate) {
        a0 = 0f;
        invalidate(a);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        a.set(getPaddingLeft(), 0, w - getPaddingRight(), h);
    }
}
