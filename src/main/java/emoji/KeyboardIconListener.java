package emoji;

import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

/** Told when the emoji popup opens; the emoji button then offers the keyboard. */
public interface KeyboardIconListener extends OnEmojiPopupShownListener {

    void showKeyboardIcon();

    @Override
    default void onEmojiPopupShown() {
        showKeyboardIcon();
    }
}
