/*
 * Plays the opening counterpart of the popup's dismiss animation. On the first global layout after
 * the popup content is attached, it unregisters itself and grows a circle over 300 ms, from radius
 * 0 to the larger content dimension. The circle is centred on the anchor view, with the position
 * taken from computeRevealCenter.
 */
package app.attachment.popup;

import android.animation.Animator;
import android.util.Pair;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public final class RevealOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View anchor;
    public final AttachmentSelectorPopup popup;

    public RevealOnLayoutListener(AttachmentSelectorPopup attachmentSelectorPopup, ImageView imageView) {
        this.popup = attachmentSelectorPopup;
        this.anchor = imageView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        AttachmentSelectorPopup window = this.popup;
        // Removing itself first keeps later layout passes from restarting the reveal. Running
        // after layout means the width and height read below are real.
        window.getContentView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        View contentView = window.getContentView();
        Pair revealCenter = AttachmentSelectorPopup.computeRevealCenter(this.anchor, contentView);
        Animator circularReveal =
                ViewAnimationUtils.createCircularReveal(contentView, ((Integer) revealCenter.first).intValue(), ((Integer) revealCenter.second).intValue(), 0.0f,
                        Math.max(contentView.getWidth(), contentView.getHeight()));
        circularReveal.setDuration(300L);
        circularReveal.start();
    }
}
