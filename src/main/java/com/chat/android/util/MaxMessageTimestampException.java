package com.chat.android.util;

/**
 * A conversation whose latest time can't be worked out, as neither a message nor a header holds one.
 */
public class MaxMessageTimestampException extends Exception {

    public MaxMessageTimestampException(String message) {
        super(message);
    }
}
