/*
 * Drives the pick-location marker from map camera events for a LocationActivity. When a camera
 * move starts, the marker image is lifted and an AddressUpdateTask is run on the UI thread. When
 * the camera settles, a usable target lowers the marker and becomes the activity's current
 * location. An unusable target runs the same task again and schedules a TaskRunnable three seconds
 * later. The activity and map holder are fixed at construction and read on every event.
 */
package app.location.listeners;

import android.os.Handler;
import android.view.animation.OvershootInterpolator;

import com.google.android.gms.maps.model.CameraPosition;

import app.events.TaskRunnable;
import logging.AppLog;
import mapcallbacks.CameraIdleListener;
import mapcallbacks.CameraMoveStartedListener;
import map.AlertDialogParams;
import updates.AddressUpdateTask;

import location.LocationActivity;

public final class CameraChangeListener implements CameraMoveStartedListener, CameraIdleListener {

    public final LocationActivity activity;
    public final AlertDialogParams mapHolder;

    public CameraChangeListener(LocationActivity activity, AlertDialogParams mapHolder) {
        this.activity = activity;
        this.mapHolder = mapHolder;
    }

    @Override
    public final void onCameraMoveStarted() {

        String currentAddress = LocationActivity.currentAddress;
        LocationActivity activity = this.activity;

        AppLog.log(new Object[] {" setOnCameraMoveStartedListener googleMap: " + mapHolder + " initialLocation: " + activity.initialLocation + " currentLocation: " + activity.currentLocation});

        OvershootInterpolator overshootInterpolator = LocationActivity.overshootInterpolator;
        activity = this.activity;
        // Negative translationY moves the marker up by 75 pixels over 250 ms; onCameraIdle
        // animates it back to 0, so the two calls work as a pair.
        activity.markerImageView.animate().translationY((float) -75).setInterpolator(overshootInterpolator).setDuration(250).start();

        com.chat.android.util.AppUtil.runOnUiThread(new AddressUpdateTask(activity, true, "", 4));
    }


    @Override
    public final void onCameraIdle() {

        String currentAddress = LocationActivity.currentAddress;
        LocationActivity activity = this.activity;

        CameraPosition cameraPosition = mapHolder.getCameraPosition();
        AppLog.log(new Object[] {" setOnCameraIdleListener target location: " + cameraPosition.target + " initialLocation: " + activity.initialLocation + " currentLocation: " + activity.currentLocation});

        // The int casts truncate toward zero, so a target is usable only if either coordinate is
        // at least 1 in magnitude: latitude 0.6 with longitude 0.4 casts to 0 and 0 and takes the
        // else branch, while latitude 1.2 passes.
        if(cameraPosition.target != null && ((int) cameraPosition.target.longitude != 0 || (int) cameraPosition.target.latitude != 0)) {

            OvershootInterpolator overshootInterpolator = LocationActivity.overshootInterpolator;
            activity = this.activity;

            activity.markerImageView.animate().translationY(0).setInterpolator(overshootInterpolator).setDuration(250).start();

            activity.setCurrentLocation(cameraPosition.target);

        } else {

            com.chat.android.util.AppUtil.runOnUiThread(new AddressUpdateTask(activity, true, "", 4));

            // A Handler built with no argument binds to the looper of the thread running this
            // callback; the TaskRunnable is posted to run 3000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(
                    new TaskRunnable(
                            this.activity,
                            29
                    ), 3000);
        }

    }

}
