/*
 * One Observer class serving four roles, chosen by kind. Kinds 0 to 2 feed a MergedLiveData. Kind
 * 0 puts one value in both slots and publishes at once; kind 1 fills the first slot and kind 2 the
 * second. Kinds 1 and 2 publish updateSelection(first, second) only once the other slot holds a
 * value. Any other kind wraps an AppConfig and forwards the value to the wrapped observer only if
 * its pending flag was true, clearing the flag atomically so each set delivers at most one change.
 */
package app.base;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.gallery.GallerySelectionUpdater;

public final class ObserverWrapper implements Observer {
    public final int kind;
    public final Object argument;
    public final MutableLiveData liveData;

    /**
     * kind decides how liveData and argument are cast in onChanged; a mismatched pair throws
     * ClassCastException there.
     */
    public ObserverWrapper(MutableLiveData liveData, Object argument, int kind) {
        this.kind = kind;
        this.liveData = liveData;
        this.argument = argument;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        Object argument = this.argument;
        MutableLiveData liveData = this.liveData;
        switch (kind) {
            case 0:
                MergedLiveData mergedLiveData = (MergedLiveData) liveData;
                GallerySelectionUpdater gallerySelectionUpdater = (GallerySelectionUpdater) argument;
                // A null value is ignored, so each slot keeps its last non-null value.
                if (value == null) {
                    return;
                }
                mergedLiveData.firstValue = value;
                mergedLiveData.secondValue = value;
                mergedLiveData.setValue(gallerySelectionUpdater.updateSelection(value, value));
                return;
            case 1:
                MergedLiveData mergedLiveData2 = (MergedLiveData) liveData;
                GallerySelectionUpdater gallerySelectionUpdater2 = (GallerySelectionUpdater) argument;
                if (value == null) {
                    return;
                }
                mergedLiveData2.firstValue = value;
                // Example: a first value arriving before any second value is stored but not
                // published. The next kind 2 change publishes both.
                Object secondValue = mergedLiveData2.secondValue;
                if (secondValue != null) {
                    mergedLiveData2.setValue(gallerySelectionUpdater2.updateSelection(value, secondValue));
                    return;
                }
                return;
            case 2:
                MergedLiveData mergedLiveData3 = (MergedLiveData) liveData;
                GallerySelectionUpdater gallerySelectionUpdater3 = (GallerySelectionUpdater) argument;
                if (value == null) {
                    return;
                }
                mergedLiveData3.secondValue = value;
                Object firstValue = mergedLiveData3.firstValue;
                if (firstValue != null) {
                    mergedLiveData3.setValue(gallerySelectionUpdater3.updateSelection(firstValue, value));
                    return;
                }
                return;
            default:
                AppConfig appConfig = (AppConfig) liveData;
                Observer observer = (Observer) argument;
                // compareAndSet lets only one change consume the pending flag, even when changes
                // race.
                if (appConfig.pending.compareAndSet(true, false)) {
                    observer.onChanged(value);
                    return;
                }
                return;
        }
    }
}
