package com.google.android.gms.internal.measurement;

/**
 * The result of a statement that ends its block, such as a return, with the value it carries.
 */
public final class f_2 implements n_2 {
    public final n_2 value;

    public f_2(n_2 value) {
        this.value = value;
    }
}
