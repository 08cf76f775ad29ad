/*
 * Every level goes through android.util.Log under TAG, and the alternate-named methods only
 * forward to one of these. The message text comes from join, and the Throwable comes from
 * throwableOf, which is passed as Log's third argument and is null when no part is a Throwable.
 */
package logging;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's log. Messages go to logcat under one tag while enabled (the "preference_log_enable"
 * setting); errors always do. The parts of a message are joined with spaces, and a Throwable among
 * them is logged with its stack trace.
 */
public final class AppLog {
    public static final String TAG = "Chat";
    /**
     * MediaSupportChecker.init sets this, and every level except error reads it on each call.
     */
    public static boolean enabled;
    /**
     * Set by init and ensureInitialized, and no method here reads it.
     */
    public static boolean initialized;

    public static void init() {
        ensureInitialized();
    }

    public static void ensureInitialized() {
        initialized = true;
    }

    /**
     * Logs the calling method's name.
     */
    public static void trace() {
        if (enabled) {
            // Index 0 of a new Throwable's stack is trace itself, so index 1 is its caller, and
            // the fallback covers a shorter stack.
            StackTraceElement[] stack = new Throwable().getStackTrace();
            Log.v(TAG, stack.length > 1 ? stack[1].toString() : "trace");
        }
    }

    public static void log(Object... parts) {
        if (enabled) {
            Log.d(TAG, join(parts), throwableOf(parts));
        }
    }

    public static void logDebug(Object... parts) {
        log(parts);
    }

    public static void info(Object... parts) {
        if (enabled) {
            Log.i(TAG, join(parts), throwableOf(parts));
        }
    }

    public static void logInfo(Object... parts) {
        info(parts);
    }

    public static void logWarning(Object... parts) {
        if (enabled) {
            Log.w(TAG, join(parts), throwableOf(parts));
        }
    }

    public static void warn(Object... parts) {
        logWarning(parts);
    }

    public static void error(Object... parts) {
        Log.e(TAG, join(parts), throwableOf(parts));
    }

    public static void logError(Object... parts) {
        error(parts);
    }

    public static void logException(Throwable throwable, String message) {
        // The message comes first so it becomes the text; logException(e, "save") logs "save" with
        // e's stack trace.
        error(message, throwable);
    }

    public static void report(Throwable throwable) {
        // Given only a Throwable, join returns an empty string, so the entry is just the stack
        // trace.
        error(throwable);
    }

    public static String join(Object[] parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            // Throwables stay out of the text because throwableOf hands one to Log separately;
            // only the first is used, so any later ones appear nowhere.
            if (part instanceof Throwable) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // An Object[] part prints its elements, so {"a", 1} becomes "[a, 1]", and a null part
            // becomes "null".
            builder.append(part instanceof Object[] ? Arrays.toString((Object[]) part) : String.valueOf(part));
        }
        return builder.toString();
    }

    public static Throwable throwableOf(Object[] parts) {
        for (Object part : parts) {
            if (part instanceof Throwable) {
                return (Throwable) part;
            }
        }
        return null;
    }
}
