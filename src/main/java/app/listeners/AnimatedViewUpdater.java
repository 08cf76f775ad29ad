/*
 * Applies each frame of a ValueAnimator to a view, with the effect picked by the action code given
 * at construction. Action 0 sets the width of a LoadingTransferView to the animated Integer. Any
 * other code stores the animated Float on a DefaultTimeBar and redraws it.
 */
package app.listeners;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.chat.android.conversation.view.LoadingTransferView;
import com.google.android.exoplayer2.ui.DefaultTimeBar;

public class AnimatedViewUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final View view;
    public final int action;

    public AnimatedViewUpdater(final View view, final int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (action) {
            case 0: {
                LoadingTransferView loadingTransferView = (LoadingTransferView) view;
                int defaultFlag = LoadingTransferView.DEFAULT_FLAG;
                // For action 0 the animator must produce Integer values, or the unboxing cast
                // throws ClassCastException. setLayoutParams is needed so the new width starts a
                // layout pass.
                int val = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = loadingTransferView.getLayoutParams();
                layoutParams.width = val;
                loadingTransferView.setLayoutParams(layoutParams);
                break;
            } default:{
                DefaultTimeBar timeBar = (DefaultTimeBar)view;
                int timeBarDefault = DefaultTimeBar.k0;

                // Every non-zero action needs a float-valued animator for the same reason.
                timeBar.a0 =
                        (float) valueAnimator.getAnimatedValue();

                // Redraw.
                timeBar.invalidate(timeBar.a);
            }
        }
    }
}
