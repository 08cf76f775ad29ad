package app.emoji;

/** Told when the emoji panel opened; the emoji button then offers the keyboard. */
public interface EmojiPopupShownListener {

    void showKeyboardIcon();
}
