/*
 * Swaps the change-group-information screen's emoji button image: each KeyboardIconListener
 * callback sets the keyboard drawable, and each EmojiIconListener callback sets the emoji
 * drawable.
 */
package app.chat.groupui;

import com.chat.android.R;
import com.chat.android.group.ui.classes.ChangeGroupInformationActivity;

import emoji.EmojiIconListener;
import emoji.KeyboardIconListener;

public final class EmojiKeyboardToggle implements KeyboardIconListener, EmojiIconListener {
    /**
     * The screen whose emojiButton is updated; that button must be set before the popup calls
     * back.
     */
    public final ChangeGroupInformationActivity activity;

    public EmojiKeyboardToggle(ChangeGroupInformationActivity changeGroupInformationActivity) {
        this.activity = changeGroupInformationActivity;
    }

    @Override
    public final void showKeyboardIcon() {
        ChangeGroupInformationActivity changeGroupInformationActivity = this.activity;
        changeGroupInformationActivity.emojiButton.setImageResource(R.drawable.ic_baseline_keyboard_24);
    }

    @Override
    public final void showEmojiIcon() {
        ChangeGroupInformationActivity changeGroupInformationActivity = this.activity;
        changeGroupInformationActivity.emojiButton.setImageResource(R.drawable.ic_baseline_emoji_emotions_24);
    }
}
