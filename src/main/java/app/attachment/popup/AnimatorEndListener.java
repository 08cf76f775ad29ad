/*
 * Reacts only to the end of an animation, choosing an action by a type code fixed at construction.
 * Type 0 treats the target as an AttachmentSelectorPopup and closes it without animation. Any
 * other type treats the target as a TrimVideoView and hides its animated view. The start, repeat
 * and cancel callbacks do nothing.
 */
package app.attachment.popup;

import android.animation.Animator;

import android.view.View;
import com.chat.android.conversation.attachment.video.view.TrimVideoView;

public final class AnimatorEndListener implements Animator.AnimatorListener {
    public final int type;
    public final Object target;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    public AnimatorEndListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // Every type other than 0 falls to the default branch, so the target must be a
        // TrimVideoView there or the cast throws ClassCastException.
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                AttachmentSelectorPopup.finishDismiss((AttachmentSelectorPopup) obj);
                return;
            default:
                ((TrimVideoView) obj).animatedView.setVisibility(View.GONE);
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
    }
}
