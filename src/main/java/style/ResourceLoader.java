package style;

import android.content.Context;

/** Reads the attributes of one day style of the Material calendar. */
public final class ResourceLoader {

    private ResourceLoader() {
    }

    /** The MaterialCalendarItem attributes of style styleRes. */
    public static Object load(Context context, int styleRes) {
        return context.obtainStyledAttributes(styleRes, com.google.android.material.R.styleable.MaterialCalendarItem);
    }
}
