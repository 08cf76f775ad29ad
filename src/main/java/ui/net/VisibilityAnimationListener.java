/*
 * Applies a target visibility to a view when its animation ends, then completes the given future
 * with TRUE; start and repeat events do nothing.
 */
package ui.net;

import android.view.View;
import android.view.animation.Animation;

public final class VisibilityAnimationListener implements Animation.AnimationListener {
    public final SettableFuture future;
    public final View view;
    public final int visibility;

    public VisibilityAnimationListener(View view, int visibility, SettableFuture future) {
        this.view = view;
        this.visibility = visibility;
        this.future = future;
    }

    public void onAnimationStart(Animation animation) {}

    public void onAnimationEnd(Animation animation) {
        // Applied only at the end, so the view keeps its old visibility while the animation plays.
        view.setVisibility(this.visibility);
        future.setResult(Boolean.TRUE);
    }

    public void onAnimationRepeat(Animation animation) {}
}
