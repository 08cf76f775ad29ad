/*
 * Passes a failed location Task on to LocationFinder: on any failure, whatever the exception, it
 * calls onLocationFailed on the finder's fallback callback.
 */
package errors;

import com.google.android.gms.tasks.OnFailureListener;

import location.LocationFinder;

/**
 * Kind 27: the fused location lookup failed, so LocationFinder's fallback runs.
 */
public final class LocationErrorListener implements OnFailureListener {
    public final LocationFinder finder;
    public final int kind;

    public LocationErrorListener(LocationFinder finder, int kind) {
        this.finder = finder;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        // The exception itself is dropped.
        finder.fallbackCallback.onLocationFailed();
    }
}
