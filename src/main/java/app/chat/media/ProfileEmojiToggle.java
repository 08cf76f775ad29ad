/*
 * Implements the emoji keyboard's icon callbacks by changing the activity's emojiButton image:
 * showKeyboardIcon sets a keyboard drawable and showEmojiIcon sets an emoji drawable.
 */
package app.chat.media;

import com.chat.android.R;
import com.chat.android.user.member.profile.AdjustProfileActivity;

import emoji.EmojiIconListener;
import emoji.KeyboardIconListener;

public final class ProfileEmojiToggle implements KeyboardIconListener, EmojiIconListener {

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
