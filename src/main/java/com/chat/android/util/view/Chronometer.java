package com.chat.android.util.view;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows the time passed since its base (on the elapsedRealtime clock), ticking each second while
 * running and shown. Set running, then call updateRunning.
 */
public class Chronometer extends AppCompatTextView {

    public long base;
    public boolean running;
    public boolean ticking;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (ticking) {
                updateText();
                postDelayed(this, 1000L);
            }
        }
    };

    public Chronometer(Context context) {
        this(context, null);
    }

    public Chronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        base = SystemClock.elapsedRealtime();
        updateText();
    }

    public void setBase(long base) {
        this.base = base;
        updateText();
    }

    public long getBase() {
        return base;
    }

    /** Milliseconds since the base. */
    public long getTimeElapsed() {
        return SystemClock.elapsedRealtime() - base;
    }

    /** Starts or stops the ticking to match running and whether the view is shown. */
    public void updateRunning() {
        boolean shouldTick = running && isShown();
        if (shouldTick != ticking) {
            ticking = shouldTick;
            removeCallbacks(tick);
            if (shouldTick) {
                tick.run();
            }
        }
    }

    private void updateText() {
        setText(DateUtils.formatElapsedTime(Math.max(0L, getTimeElapsed()) / 1000L));
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRunning();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateRunning();
    }
}
