package app.chat.media;

import com.chat.android.R;
import com.chat.android.user.member.profile.AdjustProfileActivity;

import app.emoji.EmojiPopupDismissListener;
import app.emoji.EmojiPopupShownListener;

public final class ProfileEmojiToggle implements EmojiPopupShownListener, EmojiPopupDismissListener {

    public final AdjustProfileActivity activity;

    public ProfileEmojiToggle(AdjustProfileActivity adjustProfileActivity) {
        this.activity = adjustProfileActivity;
    }

    @Override
    public final void showKeyboardIcon() {
        this.activity.emojiButton.setImageResource(R.drawable.ic_baseline_keyboard_24);
    }

    @Override
    public final void showEmojiIcon() {
        this.activity.emojiButton.setImageResource(R.drawable.ic_baseline_emoji_emotions_24);
    }
}
