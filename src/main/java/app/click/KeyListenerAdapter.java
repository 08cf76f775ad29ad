package app.click;

import android.view.KeyEvent;

import app.view.KeyEventHandler;

/**
 * The key result is whatever the host's superDispatchKeyEvent returns.
 */
public final class KeyListenerAdapter implements KeyEventHandler {

	public final WindowCallbackHost target;

	public KeyListenerAdapter(KeyEventHost target) {
		this.target = target;
	}

	@Override
	public final boolean handleKeyEvent(KeyEvent keyEvent) {
		return target.superDispatchKeyEvent(keyEvent);
	}
}
