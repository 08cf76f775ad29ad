package ui;

import android.widget.CompoundButton;

/**
 * Gives a call control back to the user on the main thread after its action ended without a
 * change (mode 1: a failed camera switch), leaving the controls as they were.
 */
public final class ButtonStateTask implements Runnable {

    public final Object owner;
    public final boolean audioCall;
    public final CompoundButton button;
    public final int mode;

    public ButtonStateTask(Object owner, boolean audioCall, CompoundButton button, int mode) {
        this.owner = owner;
        this.audioCall = audioCall;
        this.button = button;
        this.mode = mode;
    }

    @Override
    public final void run() {
        this.button.setEnabled(true);
    }
}
