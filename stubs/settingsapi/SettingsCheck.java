// Stand-in for Play services' location settings check (play-services-location needs the Play
// services host): the settings are met when a provider that the requests can use is enabled on
// the device's LocationManager; high accuracy needs GPS.
package settingsapi;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;
import java.util.List;

import apistatus.StatusForwarder;
import locationsettings.SettingsApiClient;

public class SettingsCheck implements Result {
    public final SettingsApiClient apiClient;
    public final LocationSettingsRequest request;
    public final List<StatusForwarder> statusListeners = new ArrayList<>();
    public Status status;

    public SettingsCheck(SettingsApiClient apiClient, LocationSettingsRequest request) {
        this.apiClient = apiClient;
        this.request = request;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** A listener added after the check ran learns its status at once. */
    public final void addStatusListener(StatusForwarder listener) {
        if (status != null) {
            listener.onComplete(status);
        } else {
            statusListeners.add(listener);
        }
    }

    public final void run(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean met = gps || network;
        for (LocationRequest locationRequest : request.requests) {
            if (locationRequest.a == LocationRequest.PRIORITY_HIGH_ACCURACY && !gps) {
                met = false;
            }
        }
        status = met ? Status.RESULT_SUCCESS : new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings are off");
        for (StatusForwarder listener : statusListeners) {
            listener.onComplete(status);
        }
        statusListeners.clear();
    }
}
