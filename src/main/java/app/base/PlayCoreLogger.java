package app.base;

import android.util.Log;

import java.util.Locale;

/**
 * Log lines of the in-app review request, formatted with their arguments.
 */
public final class PlayCoreLogger {

    private static final String TAG = "PlayCore";

    public final void info(String format, Object... args) {
        Log.i(TAG, String.format(Locale.US, format, args));
    }

    public final void error(String format, Object... args) {
        Log.e(TAG, String.format(Locale.US, format, args));
    }
}
