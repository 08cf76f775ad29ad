package app.chat.conversation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.chat.android.util.AppUtil;

import app.call5.ReviewBar;

/**
 * Keeps the call rating dialog's counter of characters left (of the 200 allowed) in the limit
 * label that the review bar holds while the dialog shows.
 */
public final class RatingTextWatcher implements TextWatcher {
    public static final int MAX_LENGTH = 200;

    public final ReviewBar reviewBar;
    public final int kind;

    public RatingTextWatcher(ReviewBar reviewBar, int kind) {
        this.reviewBar = reviewBar;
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
        if (reviewBar.pendingRequest instanceof TextView) {
            ((TextView) reviewBar.pendingRequest).setText(AppUtil.formatLimit(MAX_LENGTH - s.length()));
        }
    }
}
