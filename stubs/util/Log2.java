// Stand-in for ExoPlayer 2's Log.w as the merged focus-change runnable calls it.
package util;

public final class Log2 {

    public static void warn() {
        android.util.Log.w("AudioFocusManager", "Unknown focus change type");
    }
}
