package touch;

import android.view.MotionEvent;
import android.view.View;

import com.chat.android.conversation.view.AudioView;

/**
 * While an audio message is not clickable (its chat is selecting messages), its seek bar is not
 * dragged: a touch is taken whole, and a finished tap is a click, which selects the message.
 */
public final class AudioTouchListener implements View.OnTouchListener {

    public final AudioView audioView;

    public AudioTouchListener(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return true;
    }
}
