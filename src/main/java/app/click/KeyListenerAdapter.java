/*
 * Adapts a KeyEventDispatcher.Component to KeyEventHandler by passing each key event to
 * superDispatchKeyEvent, which is the component's default dispatch without its own override.
 */
package app.click;

import android.view.KeyEvent;

import androidx.core.view.KeyEventDispatcher;

import app.view.KeyEventHandler;

public final class KeyListenerAdapter implements KeyEventHandler {

	public final KeyEventDispatcher.Component target;

	public KeyListenerAdapter(KeyEventDispatcher.Component target) {
		this.target = target;
	}

	@Override
	public final boolean handleKeyEvent(KeyEvent keyEvent) {
		return target.superDispatchKeyEvent(keyEvent);
	}
}
