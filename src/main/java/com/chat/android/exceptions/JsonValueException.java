/*
 * Checked exception that carries no message or cause.
 */
package com.chat.android.exceptions;

public class JsonValueException extends Exception{
    public JsonValueException () {
        super ();
    }
}
