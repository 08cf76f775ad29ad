// Stand-in for Play services' last-location call (play-services-location needs the Play services
// host): the newest fix that any enabled provider of the device's LocationManager holds, or null.
package fused;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.TaskCompletionSource;

public class LocationCall {

    public final void run(Context context, TaskCompletionSource source) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            source.setException(e);
            return;
        }
        source.setResult(newest);
    }
}
