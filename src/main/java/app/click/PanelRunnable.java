/*
 * Posted work for a WindowDelegate, chosen by mode. Mode 0 rebuilds the panel menus whose bits are
 * set in invalidatedPanelFeatures and then clears the bits and the posted flag; any other mode
 * shows the action mode popup and makes its view visible, fading it in only when the sub-decor is
 * installed and laid out.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;

import java.util.WeakHashMap;

import viewsupport.PropertyAnimator;
import viewsupport.ViewLayoutSupport;
import viewsupport.ViewSupport;

public final class PanelRunnable implements Runnable {
    public final int mode;
    public final WindowDelegate owner;

    public PanelRunnable (WindowDelegate windowDelegate, int mode) {
        this.mode = mode;
        this.owner = windowDelegate;
    }

    @Override
    public final void run() {
        int fadeIn = 1;
        int currentMode = this.mode;
        WindowDelegate windowDelegate = this.owner;
        switch (currentMode) {
            case 0:
                // bits are 1 << featureId, so 4096 stands for feature 108
                if ((windowDelegate.invalidatedPanelFeatures & 1) != 0) {
                    windowDelegate.doInvalidatePanelMenu(0);
                }
                if ((windowDelegate.invalidatedPanelFeatures & 4096) != 0) {
                    windowDelegate.doInvalidatePanelMenu(108);
                }
                // Clearing the flag and bits after the rebuild lets the next invalidation post a
                // fresh run; only features 0 and 108 are checked.
                windowDelegate.panelInvalidationPosted = false;
                windowDelegate.invalidatedPanelFeatures = 0;
                return;
            default:
                windowDelegate.actionModePopup.showAtLocation(windowDelegate.actionModeView, 55, 0, 0);
                PropertyAnimator fadeAnimation = windowDelegate.fadeAnimation;
                if (fadeAnimation != null) {
                    // A fade still running from an earlier show is cancelled before a new alpha is
                    // set.
                    fadeAnimation.cancel();
                }
                ViewGroup subDecor = windowDelegate.subDecor;
                if (!windowDelegate.subDecorInstalled || subDecor == null) {
                    fadeIn = 0;
                } else {
                    WeakHashMap weakHashMap = ViewSupport.animatorMap;
                    if (!ViewLayoutSupport.isLaidOut(subDecor)) {
                        fadeIn = 0;
                    }
                }
                // Without an installed, laid-out sub-decor the view is shown at full alpha at once
                // instead of animated.
                if (fadeIn == 0) {
                    windowDelegate.actionModeView.setAlpha(1.0f);
                    windowDelegate.actionModeView.setVisibility(View.VISIBLE);
                    return;
                }
                windowDelegate.actionModeView.setAlpha(0.0f);
                PropertyAnimator animator = ViewSupport.animate(windowDelegate.actionModeView);
                animator.alpha(1.0f);
                // The animator is kept in fadeAnimation so a later run can cancel it.
                windowDelegate.fadeAnimation = animator;
                animator.setListener(new CallState(this, 0));
                return;
        }
    }
}
