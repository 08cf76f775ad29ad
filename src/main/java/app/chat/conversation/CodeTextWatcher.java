package app.chat.conversation;

import android.text.Editable;
import android.text.TextWatcher;

import com.chat.android.membership.sms.SmsVerification;

/** Submits the SMS code as soon as the field holds a complete one, typed, pasted or read. */
public final class CodeTextWatcher implements TextWatcher {
    public final SmsVerification activity;
    public final int kind;

    public CodeTextWatcher(SmsVerification activity, int kind) {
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
        if (activity.isCodeComplete()) {
            activity.submitCode(s.toString());
        }
    }
}
