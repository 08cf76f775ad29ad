/*
 * Checked exception that carries only the message given by the caller.
 */
package com.chat.android.ephemeral.conversation.operations;

public class SharedKeyNullException extends Exception {
    public SharedKeyNullException (String message) {
        super(message);
    }

}
