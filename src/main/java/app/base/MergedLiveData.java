/*
 * MediatorLiveData keeping the latest two source values, filled by ObserverWrapper.
 */
package app.base;

import androidx.lifecycle.MediatorLiveData;

public final class MergedLiveData extends MediatorLiveData {
    public Object firstValue;
    public Object secondValue;
}
