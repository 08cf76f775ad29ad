package app.base;

import androidx.lifecycle.c0_2;

/**
 * Holds the latest non-null value from each source. A null field means that side has not delivered
 * yet.
 */
public final class MergedLiveData extends c0_2 {
    public Object firstValue;
    public Object secondValue;
}
