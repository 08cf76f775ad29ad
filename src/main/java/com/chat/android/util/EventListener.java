package com.chat.android.util;

/**
 * Told when the app goes to the background, to give back what only the visible app needs.
 */
public interface EventListener {
    void releaseAvailable();
}
