package app.sync3;

import android.view.ViewTreeObserver;

import app.feedback.FeedbackPopup;

/** Layout changes of a view that a screen follows; kind 4 feeds the feedback popup. */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Object target;
    public final int kind;

    public GlobalLayoutListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.kind == 4) {
            ((FeedbackPopup) this.target).onLayoutChanged();
        }
    }
}
