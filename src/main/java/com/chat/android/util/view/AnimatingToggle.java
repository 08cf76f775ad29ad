package com.chat.android.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame that shows one of its children at a time; current is the one shown, the first visible
 * child to start with.
 */
public class AnimatingToggle extends FrameLayout {

    public View current;

    public AnimatingToggle(Context context) {
        super(context);
    }

    public AnimatingToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (current == null && child.getVisibility() == View.VISIBLE) {
            current = child;
        } else {
            child.setVisibility(View.GONE);
        }
    }
}
