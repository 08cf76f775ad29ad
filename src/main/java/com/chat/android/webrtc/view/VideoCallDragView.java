/*
 * Takes every touch from its children and handles it itself. A press picks the topmost child under
 * it other than the first. Moves then drag that child by the pointer's motion, and a release that
 * moved less than the touch slop counts as a tap. A tap asks the enclosing CallScreen to swap its
 * renderers, if the listener for the tapped renderer is set. The touch fields are written on
 * ACTION_DOWN and read by the later moves and release of the same gesture.
 */
package com.chat.android.webrtc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.call3.CallState;
import app.call5.CallUiCallback;

/**
 * Holds the video call's two renderers. The small one can be dragged around; a tap on the small
 * one puts its video in the large one, and the other way round, when a listener is set for it.
 */
public class VideoCallDragView extends FrameLayout {
    public CallUiCallback largeListener;
    public CallUiCallback smallListener;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private View dragged;

    public VideoCallDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchLargeLocalPipListener(CallUiCallback listener) {
        largeListener = listener;
    }

    public void setTouchSmallLocalPipListener(CallUiCallback listener) {
        smallListener = listener;
    }

    /** The small renderer is the last child that lies under the touch, the large one any other. */
    private View childAt(float x, float y) {
        // The loop stops before index 0, so the first child is never picked. A press on it, or on
        // no child, gives null, and the gesture counts as on the large renderer.
        for (int i = getChildCount() - 1; i > 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getX() && x < child.getX() + child.getWidth() && y >= child.getY()
                    && y < child.getY() + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Always returning true means no child ever sees a touch; every gesture comes to
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragged = childAt(downX, downY);
                startX = downX;
                startY = downY;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    // The child moves by the pointer's step since the last event, not since the
                    // press, because downX and downY are updated after each move.
                    dragged.setX(dragged.getX() + event.getX() - downX);
                    dragged.setY(dragged.getY() + event.getY() - downY);
                    downX = event.getX();
                    downY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Both axes must stay within the scaled touch slop of the press point. startX and
                // startY hold that point, and moves never update them.
                boolean tap = Math.abs(event.getX() - startX) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(event.getY() - startY) < ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // A set listener only enables the swap. The swap itself is
                // CallScreen.swapRenderers, passed whether the call is not ringing.
                CallUiCallback listener = dragged != null ? smallListener : largeListener;
                if (tap && listener != null && getParentScreen() != null) {
                    getParentScreen().swapRenderers(!CallState.ringing);
                }
                dragged = null;
                return true;
            default:
                return true;
        }
    }

    private CallScreen getParentScreen() {
        // Walks up every ancestor, not just the direct parent, and returns the nearest CallScreen,
        // or null when there is none.
        for (android.view.ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof CallScreen) {
                return (CallScreen) parent;
            }
        }
        return null;
    }
}
