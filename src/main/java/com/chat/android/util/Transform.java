package com.chat.android.util;

/**
 * Maps a value to a result.
 */
public interface Transform {
    Object apply(Object value);
}
