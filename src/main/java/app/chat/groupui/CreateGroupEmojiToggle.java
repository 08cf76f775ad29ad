/*
 * Swaps the create-group screen's emoji button image between a keyboard icon and an emoji icon, as
 * the emoji popup's KeyboardIconListener and EmojiIconListener callbacks request.
 */
package app.chat.groupui;

import com.chat.android.R;
import com.chat.android.group.ui.classes.CreateGroupActivity;

import emoji.EmojiIconListener;
import emoji.KeyboardIconListener;

public final class CreateGroupEmojiToggle implements KeyboardIconListener, EmojiIconListener {
    /**
     * Only its emojiButton is touched, so that button must exist before either callback runs.
     */
    public final CreateGroupActivity activity;

    public CreateGroupEmojiToggle(CreateGroupActivity createGroupActivity) {
        this.activity = createGroupActivity;
    }

    @Override
    public final void showKeyboardIcon() {
        CreateGroupActivity createGroupActivity = this.activity;
        createGroupActivity.emojiButton.setImageResource(R.drawable.ic_baseline_keyboard_24);
    }

    @Override
    public final void showEmojiIcon() {
        CreateGroupActivity createGroupActivity = this.activity;
        createGroupActivity.emojiButton.setImageResource(R.drawable.ic_baseline_emoji_emotions_24);
    }
}
