/*
 * Lets outside code decide, through a settable listener, which touches the frame takes from its
 * children. With no listener set, it intercepts as a plain FrameLayout does.
 */
package com.chat.android.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A frame whose listener may take touches away from its children.
 */
public class TouchInterceptingFrameLayout extends FrameLayout {

    /** Answers whether a touch is the frame's own. */
    public interface OnInterceptTouchEventListener {
        boolean onInterceptTouchEvent(MotionEvent event);
    }

    public OnInterceptTouchEventListener listener;

    public TouchInterceptingFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnInterceptTouchEventListener(OnInterceptTouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (listener != null) {
            // The listener's answer is final. True cancels the child's gesture and sends the rest
            // to this frame's onTouchEvent. False lets the touch pass on to the children.
            return listener.onInterceptTouchEvent(event);
        }
        return super.onInterceptTouchEvent(event);
    }
}
