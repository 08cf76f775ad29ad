package app.view;

import android.view.KeyEvent;

/** Handles a key event; true when it was used. */
public interface KeyEventHandler {

    boolean handleKeyEvent(KeyEvent keyEvent);
}
