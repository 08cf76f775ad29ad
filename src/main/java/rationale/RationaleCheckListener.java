package rationale;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * The "don't remind me" box of the battery optimization rationale: while it is ticked the
 * rationale is not shown again (the "show_bt_intent" setting).
 */
public final class RationaleCheckListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        Context context = button.getContext();
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("show_bt_intent", checked).apply();
    }
}
