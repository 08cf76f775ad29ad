/*
 * Defers one int-argument callback to run later as a Runnable. Kind 0 passes arg to a
 * GlideModuleBase's setTextStyle. Every other kind treats target as a FocusChangeListener and
 * applies arg as an audio focus change to its AudioFocusManager.
 */
package app.call;

import app.chat.map.GlideModuleBase;
import player.AudioFocusManager;
import player.FocusChangeListener;
import util.Log2;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final int arg;

    public TaskRunnable(Object callback, int intValue, int kind) {
        this.kind = kind;
        this.target = callback;
        this.arg = intValue;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int arg = this.arg;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((GlideModuleBase) target).setTextStyle(arg);
                break;
            default:
                final AudioFocusManager focusManager = ((FocusChangeListener) target).manager;
                // getClass() throws NullPointerException here if the listener has no manager,
                // before any command is issued.
                focusManager.getClass();
                // arg is an audio focus change: -3 can duck, -2 transient loss, -1 loss, 1 gain
                switch (arg) {
                    case -3:
                    case -2:
                        // A transient loss always issues player command 0 and sets focus state 2.
                        // A can-duck loss does the same only when the content type is 1; otherwise
                        // it just records state 3.
                        if (arg == -2 || (focusManager.audioAttributes != null && focusManager.audioAttributes.contentType == 1)) {
                            focusManager.executePlayerCommand(0);
                            focusManager.setAudioFocusState(2);
                            return;
                        } else {
                            focusManager.setAudioFocusState(3);
                            return;
                        }
                    // A full loss issues command -1 and then abandons focus.
                    case -1:
                        focusManager.executePlayerCommand(-1);
                        focusManager.abandonAudioFocus();
                        return;
                    case 1:
                        focusManager.setAudioFocusState(1);
                        focusManager.executePlayerCommand(1);
                        return;
                    default:
                        Log2.warn();
                        return;
                }
        }
    }
}
