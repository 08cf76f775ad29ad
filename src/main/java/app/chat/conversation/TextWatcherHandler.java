package app.chat.conversation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.chat.android.tabPages.SendFeedbackActivity;
import com.chat.android.util.AppUtil;

import app.call5.ReviewBar;

/**
 * Keeps a counter of characters left. Kind 6: the feedback screen's (of the 500 allowed), which
 * also enables send only when there is some text. Kind 7: the call rating dialog's (of the 200
 * allowed), in the limit label that the review bar holds while the dialog shows.
 */
public final class TextWatcherHandler implements TextWatcher {
    public static final int MAX_LENGTH = 500;
    public static final int RATING_MAX_LENGTH = 200;

    public final Object target;
    public final int kind;

    public TextWatcherHandler(Object target, int kind) {
        this.target = target;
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
        if (kind == 7) {
            ReviewBar reviewBar = (ReviewBar) target;
            if (reviewBar.pendingRequest instanceof TextView) {
                ((TextView) reviewBar.pendingRequest).setText(AppUtil.formatLimit(RATING_MAX_LENGTH - s.length()));
            }
            return;
        }
        SendFeedbackActivity activity = (SendFeedbackActivity) target;
        if (activity.limitText != null) {
            activity.limitText.setText(AppUtil.formatLimit(MAX_LENGTH - s.length()));
        }
        if (activity.sendButton != null) {
            activity.sendButton.setEnabled(s.toString().trim().length() > 0);
        }
    }
}
