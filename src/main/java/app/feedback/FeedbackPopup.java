package app.feedback;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * An invisible full-height popup over the feedback screen that follows the soft keyboard: when
 * the keyboard that was open is closed (the back key closes it first), it hands the back
 * request to its callback.
 */
public final class FeedbackPopup extends PopupWindow {

    public final Activity activity;
    public FeedbackCallback owner;
    public FeedbackCallback callback;
    public View anchorView;
    public View popupView;
    public int keyboardHeight;

    public FeedbackPopup(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Measures the keyboard from the popup's visible frame after each layout. */
    public final void onLayoutChanged() {
        if (this.popupView == null) {
            return;
        }
        Rect visible = new Rect();
        this.popupView.getWindowVisibleDisplayFrame(visible);
        int height = this.activity.getResources().getDisplayMetrics().heightPixels - visible.bottom;
        boolean wasOpen = this.keyboardHeight > 0;
        this.keyboardHeight = Math.max(height, 0);
        if (wasOpen && this.keyboardHeight == 0 && this.callback != null) {
            this.callback.onBackRequested();
        }
    }
}
