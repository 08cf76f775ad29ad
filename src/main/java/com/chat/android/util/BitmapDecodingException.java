package com.chat.android.util;

/**
 * An image that could not be loaded or decoded into a bitmap.
 */
public class BitmapDecodingException extends Exception {

    public BitmapDecodingException(String message) {
        super(message);
    }

    public BitmapDecodingException(Throwable cause) {
        super(cause);
    }
}
