/*
 * Process-wide holder for one LocationRequest and the activity it works with, plus an address
 * formatter. getInstance builds the request once under a class lock and replaces the stored
 * activity on every call, so requestLocation uses the activity from the latest getInstance call.
 * requestLocation wraps the request in a LocationSettingsRequest and enqueues a SettingsCheck on a
 * SettingsApiClient. It forwards the check's status into a TaskCompletionSource and hands the
 * task's completion to a PairCallback together with this helper and the caller's ResultCallback.
 */
package app.location.listeners;

import android.location.Address;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import apistatus.StatusForwarder;
import app.base.BaseActivity;
import locationsettings.SettingsApiClient;
import locationsettings.SettingsResult;
import settingsapi.SettingsCheck;
import com.google.android.gms.tasks.TaskCompletionSource;
import wrappers.Wrapper;

import java.util.ArrayList;
import java.util.HashMap;

public final class LocationHelper {

    public static final HashMap delayedTasks = new HashMap();
    public static volatile LocationHelper instance;

    public BaseActivity context;
    public LocationRequest locationRequest;

    /**
     * Reduces the first address line to its second and third comma-separated parts: A, B, C, D
     * gives B, C; A, B gives B; a line with no comma is returned trimmed; a null address gives an
     * empty string.
     */
    public static String formatAddress(Address address) {

        if (address == null) {
            return "";
        }

        String addressLine = address.getAddressLine(0);
        String[] parts = addressLine.split(",");

        if (parts.length >= 3) {
            int i = 1;
            String city = parts[i].trim();
            String country = parts[2].trim();
            return city + ", " + country;
        } else if (parts.length == 2) {
            int i = 1;
            return parts[i].trim();
        } else {
            int i = 0;
            return parts[i].trim();
        }
    }

    public static LocationHelper getInstance(BaseActivity context) {

        // Singleton instance
        if(instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    // The local shadows the static field so the object is fully configured before
                    // it is published at the end of this block; the field is volatile, which
                    // double-checked locking needs.
                    LocationHelper instance = new LocationHelper();
                    instance.context = context;

                    LocationRequest locRequest = new LocationRequest();
                    instance.locationRequest = locRequest;

                    // 10 s interval
                    final long intervalMillis = 10000L;
                    LocationRequest.k(intervalMillis);
                    locRequest.b = intervalMillis;
                    if(!locRequest.v) {
                        // With 10000 ms this stores 1666 (10000 / 6.0 truncated), which the
                        // fastest-interval step below then replaces with 5000.
                        locRequest.c = (long) (intervalMillis / 6.0);
                    }

                    // 5 s fastest interval
                    final long fastestMillis = 5000L;
                    LocationRequest.k(fastestMillis);
                    locRequest.v = true;
                    locRequest.c = fastestMillis;

                    // High accuracy priority
                    locRequest.a = 100;

                    LocationHelper.instance = instance;
                }
            }
        }

        // Sets shared context
        instance.context = context;
        return instance;
    }

    // Checks the device location settings and reports the result to the callback
    public final void requestLocation(ResultCallback callback) {

        ArrayList locationRequests = new ArrayList();
        LocationRequest locationRequest = this.locationRequest;
        // A null request leaves the list empty; the settings request is still built and checked.
        if(locationRequest != null) {
            locationRequests.add(locationRequest);
        }

        BaseActivity context = this.context;
        SettingsApiClient mainLocationService = new SettingsApiClient(context, 1);
        LocationSettingsRequest getLocationSettings = new LocationSettingsRequest(locationRequests, false, false, null);

        SettingsCheck clientRequest = new SettingsCheck(mainLocationService.apiClient, getLocationSettings);
        // The check is enqueued on the client before the status listener and the completion
        // callback are attached below.
        mainLocationService.apiClient.enqueue(clientRequest);
        SettingsResult callbackManager = new SettingsResult();
        Wrapper locationSettingsManager = new Wrapper(callbackManager, 6);
        TaskCompletionSource taskHandler = new TaskCompletionSource();

        clientRequest.addStatusListener(new StatusForwarder(clientRequest, taskHandler, locationSettingsManager));

        androidx.fragment.app.PairCallback callbackCaller = new androidx.fragment.app.PairCallback(1, this, callback);
        taskHandler.getTask().addOnCompleteListener(callbackCaller);

    }

}
