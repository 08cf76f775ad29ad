/*
 * Performs a single location lookup driven by the lifecycle of the owner it is given. onStart
 * checks for fine or coarse permission, picks the GPS provider when fine is granted and otherwise
 * the network provider, and delivers that provider's last known location. When there is none, it
 * asks the fused location client and receives the answer on the main thread. Results go to
 * locationCallback and failures to fallbackCallback, and onStop removes any updates registered for
 * this listener.
 */
package location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.chat.android.MyApplication;

import androidx.core.content.ContextCompat;

import app.location.listeners.LocationCallbacks;
import app.location.listeners.LocationFailureListener;

import results.LocationResultListener;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import errors.LocationErrorListener;

import fused.LocationCall;
import fused.LocationClient;

public class LocationFinder implements DefaultLifecycleObserver, LocationListener {
    public final LocationManager locationManager;
    public final Activity activity;
    public final app.location.listeners.LocationResultListener locationCallback;
    public final LocationFailureListener fallbackCallback;

    /**
     * Registering as an observer is what starts the lookup: lifecycle observers are brought up to
     * the owner's current state, so in an already started activity onStart runs during this call.
     * Both parameters are LocationCallbacks, which must implement both listener interfaces for the
     * field assignments to compile.
     */
    public LocationFinder(Activity activity, LifecycleOwner lifecycleOwner, LocationCallbacks locationCallback, LocationCallbacks fallbackCallback) {
        this.activity = activity;
        this.locationManager = (LocationManager) MyApplication.getAppContext().getSystemService(
                Context.LOCATION_SERVICE);
        this.locationCallback = locationCallback;
        this.fallbackCallback = fallbackCallback;
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public final void onLocationChanged(Location loc) {
        // A null location counts as failure.
        if (loc != null) {
            locationCallback.onLocationReceived(loc);
        } else {
            fallbackCallback.onLocationFailed();
        }
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onStart(LifecycleOwner lifecycleOwner) {

        boolean fine = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                fine) {

            // GPS is preferred (it needs fine permission) and network is the fallback. If neither
            // provider exists, the lookup fails.
            LocationProvider provider = fine ? locationManager.getProvider(LocationManager.GPS_PROVIDER) : null;
            // Without fine permission the GPS provider is never tried.
            if (provider == null) {
                provider = locationManager.getProvider(LocationManager.NETWORK_PROVIDER);
            }

            // Having no provider reports failure, just as missing permission does below.
            if (provider == null) {
                fallbackCallback.onLocationFailed();
                return;
            }
            String providerName = provider.getName();
            // The last known fix is cached and may be old, but when present it is delivered at
            // once without a fresh request.
            Location l = locationManager.getLastKnownLocation(providerName);

            if (l == null) {
                // With no cached fix, the fused client call is made and its success and failure
                // listeners run on the main thread, both given this finder.
                Task locationResult = new LocationClient(activity, 0).runCall(0, new LocationCall());
                locationResult.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new LocationResultListener(8, this, providerName));

                locationResult.addOnFailureListener(TaskExecutors.MAIN_THREAD, new LocationErrorListener(this, 27));

            } else {
                locationCallback.onLocationReceived(l);
            }

        } else {
            fallbackCallback.onLocationFailed();
        }
    }

    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        // Removing updates for a listener that never registered has no effect, so this runs on
        // every stop.
        locationManager.removeUpdates(this);
    }
}
