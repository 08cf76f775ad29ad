package app.location.listeners;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import app.base.BaseActivity;
import location.ClickLocationActivity;
import location.LocationActivity;
import map.AlertDialogParams;
import mapcallbacks.MapCallback;

/**
 * Holds a source activity and a mode: what to do once the activity's map is ready. Mode 0 shows a
 * received place (ClickLocationActivity), mode 1 lets the user pick a place (LocationActivity).
 */
public final class TaggedRequestHolder implements MapCallback {

    public final int mode;
    public final BaseActivity source;

    public TaggedRequestHolder(BaseActivity source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    /**
     * Mode 0 looks at the received place, and keeps a picture of the map for it when the message
     * has none yet. Mode 1 follows the camera (the marker rises while it moves; the place under it
     * becomes the current one) and moves to the location found so far.
     */
    @Override
    public final void onMapReady(AlertDialogParams map) {
        switch (mode) {
            case 0: {
                ClickLocationActivity activity = (ClickLocationActivity) source;
                activity.googleMap = map;
                ClickLocationCallbacks callbacks = new ClickLocationCallbacks(activity);
                map.setOnCameraMoveStartedListener(callbacks);
                map.setOnCameraIdleListener(callbacks);
                map.moveCamera(new LatLng(activity.latitude, activity.longitude));
                if (!activity.hasBigLocationImage) {
                    map.snapshot(callbacks);
                }
                return;
            }
            default: {
                LocationActivity activity = (LocationActivity) source;
                activity.googleMap = map;
                CameraChangeListener listener = new CameraChangeListener(activity, map);
                map.setOnCameraMoveStartedListener(listener);
                map.setOnCameraIdleListener(listener);
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                }
                if (activity.initialLocation != null) {
                    activity.setInitialLocation(activity.initialLocation, false);
                }
                return;
            }
        }
    }
}
