package watcher;

import android.text.Editable;
import android.text.TextWatcher;

import com.chat.android.conversation.util.view.ConversationBottomView;

/**
 * Watches a chat's message field (kind 1): as text comes and goes, the bottom bar switches
 * between the send button and the microphone.
 */
public final class InputTextWatcher implements TextWatcher {

    public final ConversationBottomView bottomView;
    public final int kind;

    public InputTextWatcher(ConversationBottomView bottomView, int kind) {
        this.bottomView = bottomView;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.bottomView.updateInputState();
    }
}
