package emoji;

import android.view.View;

import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;

/** Told when the emoji popup's backspace key is pressed. */
public interface BackspaceClickListener extends OnEmojiBackspaceClickListener {

    void onBackspaceClick(View view);

    @Override
    default void onEmojiBackspaceClick(View view) {
        onBackspaceClick(view);
    }
}
