package com.chat.android.util;

/**
 * A step that maps a value to a result.
 */
public interface Cancelable {
    Object apply(Object value);
}
