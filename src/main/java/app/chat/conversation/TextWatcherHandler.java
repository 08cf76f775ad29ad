package app.chat.conversation;

import android.text.Editable;
import android.text.TextWatcher;

import com.chat.android.tabPages.SendFeedbackActivity;
import com.chat.android.util.AppUtil;

/**
 * Keeps the feedback screen's counter of characters left (of the 500 allowed) and enables send only
 * when there is some text.
 */
public final class TextWatcherHandler implements TextWatcher {
    public static final int MAX_LENGTH = 500;

    public final SendFeedbackActivity activity;
    public final int kind;

    public TextWatcherHandler(SendFeedbackActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        SendFeedbackActivity activity = this.activity;
        if (activity.limitText != null) {
            activity.limitText.setText(AppUtil.formatLimit(MAX_LENGTH - s.length()));
        }
        if (activity.sendButton != null) {
            activity.sendButton.setEnabled(s.toString().trim().length() > 0);
        }
    }
}
