package text;

import android.text.Editable;
import android.text.TextWatcher;

import com.chat.android.group.ui.classes.ChangeGroupInformationActivity;
import com.chat.android.group.ui.classes.CreateGroupActivity;
import com.chat.android.util.AppUtil;

/**
 * Shows how many of a group name's 25 characters remain while it is typed: kind 2 on the group
 * information screen, kind 3 on the new group screen.
 */
public final class NameTextWatcher implements TextWatcher {

    public final Object activity;
    public final int kind;

    public NameTextWatcher(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // A name over the limit gives a negative count, as the screens' own first count does.
        String left = AppUtil.formatCounter(25 - text.length());
        if (this.kind == 2) {
            ((ChangeGroupInformationActivity) this.activity).limitCounter.setText(left);
        } else {
            ((CreateGroupActivity) this.activity).limitCounter.setText(left);
        }
    }
}
