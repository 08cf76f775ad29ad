package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list of values, such as the statements of a block.
 */
public final class InterpreterValueList implements InterpreterValue {
    public final List<InterpreterValue> values = new ArrayList<>();

    /** The indices of the values, in order. */
    public final Iterator<Integer> x() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            indices.add(i);
        }
        return indices.iterator();
    }

    /** The value at index, or nothing past the end. */
    public final InterpreterValue v(int index) {
        return index < values.size() ? values.get(index) : InterpreterValue.d;
    }
}
