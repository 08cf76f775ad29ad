package results;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import location.LocationFinder;

/**
 * Kind 8: the fused last location for LocationFinder. A fix goes to the finder's callback; with
 * none, one update is asked of the provider, and the finder receives it as its listener.
 */
public final class LocationResultListener implements OnSuccessListener {
    public final int kind;
    public final LocationFinder finder;
    public final String providerName;

    public LocationResultListener(int kind, LocationFinder finder, String providerName) {
        this.kind = kind;
        this.finder = finder;
        this.providerName = providerName;
    }

    @Override
    public final void onSuccess(Object result) {
        if (result != null) {
            finder.locationCallback.onLocationReceived((Location) result);
        } else {
            finder.locationManager.requestSingleUpdate(providerName, finder, null);
        }
    }
}
