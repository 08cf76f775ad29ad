package app.clock;

import android.content.Context;

/**
 * Small shared helpers: dp to pixels, null-safe equality, and the maps module's bitmap descriptor
 * factory once the module has loaded (GlideModuleBase installs it).
 */
public final class DensityUtils {

    public static Object descriptorDelegate;

    private DensityUtils() {
    }

    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
