package emoji;

import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;

/** Told when the emoji popup closes; the emoji button then offers the emojis again. */
public interface EmojiIconListener extends OnEmojiPopupDismissListener {

    void showEmojiIcon();

    @Override
    default void onEmojiPopupDismiss() {
        showEmojiIcon();
    }
}
