/*
 * Checked exception that carries no message, raised by key chain code.
 */
package com.chat.android.ephemeral.chains;

public class KeyIndexException extends Exception {
    public KeyIndexException(){
        super();
    }
}
