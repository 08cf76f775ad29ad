package com.chat.android.util.functions;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link in a message that opens on a tap and is copied on a long press. While pressed it is
 * drawn over highlightColor.
 */
public class LongClickCopySpan extends URLSpan {

    public boolean pressed;
    public int highlightColor;

    public LongClickCopySpan(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.bgColor = pressed ? highlightColor : 0;
    }
}
