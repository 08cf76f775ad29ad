/*
 * Content frame that lets its WindowDelegate see key events before normal view dispatch, loads
 * background resources through a themed-drawable helper, and closes the panel when a touch starts
 * outside its bounds.
 */
package app.click;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

import app.core.ThemedContext;

public final class DialogContentLayout extends ContentFrameLayout {
	public final WindowDelegate delegate;

	public DialogContentLayout(WindowDelegate delegate, ThemedContext themedContext) {
		super(themedContext, null);
		this.delegate = delegate;
	}

	@Override
	public final void setBackgroundResource(int resId) {
		this.setBackgroundDrawable(com.bumptech.glide.ChatHelpers.getThemedDrawable(this.getContext(), resId));
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		return this.delegate.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		boolean outside = false;
		// Action 0 is ACTION_DOWN. A 5-pixel margin still counts as inside: with a width of 300, x
		// of 305 is kept, while 306 closes panel 0 and consumes the event.
		if (action == 0) {
			final int x = (int)event.getX();
			final int y = (int)event.getY();
			if (x < -5 || y < -5 || x > this.getWidth() + 5 || y > this.getHeight() + 5) {
				outside = true;
			}
			if (outside) {
				this.delegate.closePanel(this.delegate.getPanelState(0), true);
				return true;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
