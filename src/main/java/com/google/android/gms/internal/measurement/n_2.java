package com.google.android.gms.internal.measurement;

/**
 * A value of an evaluated expression; d is the value of nothing.
 */
public interface n_2 {
    n_2 d = new n_2() {
        @Override
        public String toString() {
            return "undefined";
        }
    };
}
