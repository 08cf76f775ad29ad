package emoji;

import com.vanniktech.emoji.EmojiImageView;
import com.vanniktech.emoji.emoji.Emoji;

import com.vanniktech.emoji.listeners.OnEmojiClickListener;

/** Told when an emoji of the emoji popup is tapped. */
public interface EmojiTapListener extends OnEmojiClickListener {

    void onEmojiTap(EmojiImageView view, Emoji emoji);

    @Override
    default void onEmojiClick(EmojiImageView view, Emoji emoji) {
        onEmojiTap(view, emoji);
    }
}
