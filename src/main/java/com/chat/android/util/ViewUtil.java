package com.chat.android.util;

import android.view.View;

/**
 * View helpers.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** The child view with the given id; a missing one throws. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        View view = parent.findViewById(id);
        if (view == null) {
            throw new IllegalStateException("No view with id " + id);
        }
        return (T) view;
    }
}
