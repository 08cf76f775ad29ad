package emoji;

import android.view.View;

import com.vanniktech.emoji.listeners.OnEmojiBackspaceClickListener;

/** Told when the emoji popup's backspace key is pressed. */
public interface BackspaceListener extends OnEmojiBackspaceClickListener {

    void onBackspace(View view);

    @Override
    default void onEmojiBackspaceClick(View view) {
        onBackspace(view);
    }
}
