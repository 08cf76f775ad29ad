/*
 * A touch listener whose target type depends on kind. Kinds 0 and 1 cast it to
 * AdjustProfileActivity and close the emoji popup on every touch. Any other kind casts it to a
 * GestureDetector and feeds it every event.
 */
package app.chat.media;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.chat.android.user.member.profile.AdjustProfileActivity;

public final class ProfileTouchListener implements View.OnTouchListener {

    public final int kind;
    public final Object target;

    public ProfileTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                AdjustProfileActivity adjustProfileActivity = (AdjustProfileActivity) obj;
                adjustProfileActivity.dismissEmojiPopup();
                // Returning false does not consume the event, so the touched view still handles
                // the touch normally after the popup closes.
                return false;
            case 1:
                AdjustProfileActivity adjustProfileActivity2 = (AdjustProfileActivity) obj;
                adjustProfileActivity2.dismissEmojiPopup();
                return false;
            default:
                GestureDetector detector = (GestureDetector) obj;
                detector.onTouchEvent(motionEvent);
                // Returning true consumes every event, so the view gets no touch handling of its
                // own beyond the detector.
                return true;
        }
    }
}
