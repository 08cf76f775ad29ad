package app.chat.conversation;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.ThemeUtils;

/**
 * Theme colour lookups and the view state sets that ConversationHelper's tint tables use; the
 * lookups are AppCompat's ThemeUtils.
 */
public final class ThemeAttributes {
    // The tables name these one step off from the sets they hold: the first entry of each table
    // (STATE_PRESSED) takes the disabled colour and the last (STATE_DISABLED) the default one, as
    // their comments say, so the sets follow those places.
    public static final int[] STATE_PRESSED = {-android.R.attr.state_enabled};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_pressed};
    public static final int[] STATE_ENABLED = {android.R.attr.state_focused};
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    /** The fallback set: it matches every state. */
    public static final int[] STATE_DISABLED = new int[0];

    public static int resolveColor(Context context, int attr) {
        return ThemeUtils.getThemeAttrColor(context, attr);
    }

    /** The attribute's colour as it shows on a disabled view. */
    public static int resolveColorDefault(Context context, int attr) {
        return ThemeUtils.getDisabledThemeAttrColor(context, attr);
    }

    public static ColorStateList resolveColorList(Context context, int attr) {
        return ThemeUtils.getThemeAttrColorStateList(context, attr);
    }
}
