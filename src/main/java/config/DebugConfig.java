package config;

import android.util.Log;

import logging.AppLog;

/** How much the app logs: debug output when the log tag is set loggable at DEBUG, else info. */
public final class DebugConfig {
    public static final int level = Log.isLoggable(AppLog.TAG, Log.DEBUG) ? Log.DEBUG : Log.INFO;

    private DebugConfig() {
    }
}
