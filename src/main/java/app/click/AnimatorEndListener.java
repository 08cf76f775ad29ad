/*
 * Completes an action bar's container animation when it ends. Mode 0 resets translations, hides
 * the container, ends any deferred action mode and asks the overlay to re-apply insets; any other
 * mode drops the finished animation and relayouts the container. Both paths clear
 * currentAnimation.
 */
package app.click;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import app.core.ActionModeCallback;
import logging.AppLog;
import viewsupport.ViewInsetsSupport;
import viewsupport.ViewSupport;

import java.util.WeakHashMap;

public final class AnimatorEndListener extends AppLog {
    public final int mode;
    public final DecorActionBar host;

    public AnimatorEndListener (DecorActionBar actionBar, int mode) {
        this.mode = mode;
        this.host = actionBar;
    }

    @Override
    public final void onAnimationEnd() {
        View contentView;
        int currentMode = this.mode;
        DecorActionBar actionBar = this.host;
        switch (currentMode) {
            case 0:
                // Translations are reset only when content animations are on and a content view
                // exists; the container is hidden either way.
                if (actionBar.contentAnimationsEnabled && (contentView = actionBar.contentView) != null) {
                    contentView.setTranslationY(0.0f);
                    actionBar.container.setTranslationY(0.0f);
                }
                actionBar.container.setVisibility(View.GONE);
                actionBar.container.setTransitioning(false);
                actionBar.currentAnimation = null;
                ActionModeCallback callback = actionBar.actionModeCallback;
                if (callback != null) {
                    // The deferred action mode is ended only now, after the hide finishes, and
                    // both references are cleared so a later animation end cannot destroy it
                    // twice.
                    callback.onDestroyActionMode(actionBar.deferredActionMode);
                    actionBar.deferredActionMode = null;
                    actionBar.actionModeCallback = null;
                }
                ActionBarOverlayLayout overlayLayout = actionBar.overlayLayout;
                if (overlayLayout != null) {
                    WeakHashMap weakHashMap = ViewSupport.animatorMap;
                    ViewInsetsSupport.requestApplyInsets(overlayLayout);
                    return;
                }
                return;
            default:
                actionBar.currentAnimation = null;
                actionBar.container.requestLayout();
                return;
        }
    }
}
