package app.location.listeners;

import android.location.Location;

/** Told the location that was found. */
public interface LocationResultListener {

    void onLocationReceived(Location location);
}
