package app.permission;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Lets a scrolling text inside a list scroll itself: while a finger is down on it, the list
 * may not take the gesture.
 */
public final class ParentTouchListener implements View.OnTouchListener {

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            int action = event.getActionMasked();
            parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
