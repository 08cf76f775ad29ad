package com.google.android.gms.internal.measurement;

/**
 * The result of a statement that ends its block, such as a return, with the value it carries.
 */
public final class InterpreterReturnValue implements InterpreterValue {
    public final InterpreterValue value;

    public InterpreterReturnValue(InterpreterValue value) {
        this.value = value;
    }
}
