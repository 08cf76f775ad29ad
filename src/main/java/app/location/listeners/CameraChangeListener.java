package app.location.listeners;

import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.view.animation.OvershootInterpolator;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import actions.DelayedAction;
import binder.BinderProxy;
import logging.AppLog;
import mapcallbacks.CameraIdleListener;
import mapcallbacks.CameraMoveStartedListener;
import mapdelegate.MapDelegateProxy;
import parcelutil.ParcelCompat;
import uiactions.ViewAction;
import wrappers.Wrapper;

import location.LocationActivity;

public final class CameraChangeListener implements CameraMoveStartedListener, CameraIdleListener {

    public final LocationActivity activity;
    public final Wrapper mapHolder;

    public CameraChangeListener(LocationActivity activity, Wrapper mapHolder) {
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
        // Raises the marker 75 px for the move; onCameraIdle lowers it only when it reads a usable
        // target.
        activity.markerImageView.animate().translationY((float) -75).setInterpolator(overshootInterpolator).setDuration(250).start();

        // Posted to the UI thread, so it runs after this callback returns.
        com.chat.android.util.AppUtil.runOnUiThread(new ViewAction(activity, true, "", 4));
    }


    @Override
    public final void onCameraIdle() {

        String currentAddress = LocationActivity.currentAddress;
        LocationActivity activity = this.activity;

        // Reads the camera position from the map delegate
        CameraPosition cameraPosition;
        try {
            BinderProxy proxy = (MapDelegateProxy) mapHolder.delegate;
            // The reply starts with an int flag; 0 gives a null position, any other value is
            // followed by the CameraPosition.
            Parcel parcel = proxy.transact(proxy.obtainData(), 1);
            Parcelable.Creator<CameraPosition> creator = CameraPosition.CREATOR;
            int parcelState = ParcelCompat.state;
            Parcelable parcelable = parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
            cameraPosition = (CameraPosition) parcelable;
            // The reply parcel is recycled once it has been read.
            parcel.recycle();
        } catch (RemoteException e) {
            // A remote failure is rethrown unchecked, so onCameraIdle does not return normally.
            throw new RuntimeRemoteException(e);
        }
        AppLog.log(new Object[] {" setOnCameraIdleListener target location: " + cameraPosition.target + " initialLocation: " + activity.initialLocation + " currentLocation: " + activity.currentLocation});

        // Coordinates are truncated to int, so a target within 1 degree of 0,0 on both axes counts
        // as unset, e.g. (0.4, -0.9) takes the else path.
        if(cameraPosition.target != null && ((int) cameraPosition.target.longitude != 0 || (int) cameraPosition.target.latitude != 0)) {

            OvershootInterpolator overshootInterpolator = LocationActivity.overshootInterpolator;
            activity = this.activity;

            activity.markerImageView.animate().translationY(0).setInterpolator(overshootInterpolator).setDuration(250).start();

            activity.setCurrentLocation(cameraPosition.target);

        } else {

            // The marker stays raised here; only the view action and the delayed retry run.
            com.chat.android.util.AppUtil.runOnUiThread(new ViewAction(activity, true, "", 4));

            Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper; DelayedAction runs on it after
            // 3000 ms.
            handler.postDelayed(
                    new DelayedAction(
                            this.activity,
                            29
                    ), 3000);
        }

    }

}
