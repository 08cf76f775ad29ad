package com.google.android.gms.internal.measurement;

/**
 * A value of an evaluated expression; d is the value of nothing.
 */
public interface InterpreterValue {
    InterpreterValue d = new InterpreterValue() {
        @Override
        public String toString() {
            return "undefined";
        }
    };
}
