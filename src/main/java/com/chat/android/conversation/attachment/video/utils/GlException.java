/*
 * Checked exception for GL failures, built from either a message or a cause.
 */
package com.chat.android.conversation.attachment.video.utils;

public final class GlException extends Exception {


    public GlException(String msg) {
        super(msg);
    }


    public GlException(Throwable cause) {
        super(cause);
    }
}
