package app.emoji;

/** Told when the emoji panel closed; the emoji button then offers the emojis again. */
public interface EmojiPopupDismissListener {

    void showEmojiIcon();
}
