/*
 * Shows how many characters remain in the profile name or status field as the user types. Kind 0
 * counts down limitNameText from 20, and any other kind counts down limitStatusText from 35.
 */
package app.chat.media;

import android.text.Editable;
import android.text.TextWatcher;

import com.chat.android.user.member.profile.AdjustProfileActivity;
import com.chat.android.util.AppUtil;

public final class ProfileTextWatcher implements TextWatcher {

    public final int kind;
    public final AdjustProfileActivity activity;

    public ProfileTextWatcher(AdjustProfileActivity adjustProfileActivity, int kind) {
        this.kind = kind;
        this.activity = adjustProfileActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int kind = this.kind;
        AdjustProfileActivity adjustProfileActivity = this.activity;
        switch (kind) {
            case 0:
                // Computed from the whole new text, not from the change counts. Example: "Alex"
                // leaves 20 - 4 = 16, and a text longer than the limit passes a negative number to
                // formatCount.
                adjustProfileActivity.limitNameText.setText(AppUtil.formatCount(20 - charSequence.length()));
                return;
            default:
                adjustProfileActivity.limitStatusText.setText(AppUtil.formatCount(35 - charSequence.length()));
                return;
        }
    }
}
